package app.media.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import c.o.a.C;
import c.o.a.p;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Supplies a DefaultValueAdapter for exactly one Class and returns null for every other type.
 */
public final class FallbackAdapterFactory implements p.a_2 {
    public final Object fallbackValue;
    public final Class type;

    public FallbackAdapterFactory(Class type, Object fallback) {
        this.type = type;
        this.fallbackValue = fallback;
    }

    @Override
    @Nullable
    public p<?> a(@NonNull Type type, @NonNull Set<? extends Annotation> annotations, @NonNull C moshi) {
        // This is a reference comparison, so a parameterized type such as Map<String, String>
        // never equals Map.class.
        if (this.type != type) {
            return null;
        }

        p<?> delegate = moshi.a(this, this.type, annotations);
        return new PrivateVideoManager.DefaultValueAdapter(delegate, this.fallbackValue);
    }
}
