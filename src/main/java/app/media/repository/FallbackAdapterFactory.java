/*
 * Builds a Moshi adapter factory that answers for one configured type only, wrapping the next
 * adapter in line in PrivateVideoManager.DefaultValueAdapter so a failed parse gives a fixed
 * fallback value.
 */
package app.media.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class FallbackAdapterFactory implements JsonAdapter.Factory {
    public final Object fallbackValue;
    public final Class type;

    public FallbackAdapterFactory(Class type, Object fallback) {
        this.type = type;
        this.fallbackValue = fallback;
    }

    @Override
    @Nullable
    public JsonAdapter<?> create(@NonNull Type type, @NonNull Set<? extends Annotation> annotations, @NonNull Moshi moshi) {
        // This is an identity test: returning null for any other Type lets Moshi try later
        // factories, and nextAdapter skips this factory.
        if (this.type != type) {
            return null;
        }

        JsonAdapter<?> delegate = moshi.nextAdapter(this, this.type, annotations);
        return new PrivateVideoManager.DefaultValueAdapter(delegate, this.fallbackValue);
    }
}
