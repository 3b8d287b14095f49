package app.gallery.data;

import android.content.ContentResolver;
import android.support.annotation.NonNull;

/**
 * Removes the item's row from the media store and deletes its file. The argument must not be null.
 */
public interface ContentResolverAware {
    void removeFromStore(@NonNull ContentResolver resolver);
}
