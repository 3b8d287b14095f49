/*
 * Abstract source of display maps for a media item in three forms: detailed, basic and
 * device-level. Subclasses choose the keys and values; getDeviceInfo takes a non-null Context for
 * work such as looking up localized text.
 */
package app.gallery.info;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.Spliterator;
import java.util.function.Consumer;

public abstract class ItemInfo implements Iterable<Map.Entry<Integer, Object>> {

    public abstract Map<String, Object> getDetailedInfo();

    public abstract Map<String, Object> getBasicInfo();

    public abstract Map<String, Object> getDeviceInfo(@NonNull Context context);

    @Override
    public void forEach(Consumer<? super Map.Entry<Integer, Object>> action) {
    }

    @Override
    @NonNull
    public Iterator<Map.Entry<Integer, Object>> iterator() {
        return null;
    }

    @Override
    public Spliterator<Map.Entry<Integer, Object>> spliterator() {
        return null;
    }
}
