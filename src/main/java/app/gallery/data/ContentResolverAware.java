package app.gallery.data;

import android.content.ContentResolver;
import android.support.annotation.NonNull;

/**
 * Lets a ContentResolver be passed in after construction. The argument must not be null.
 */
public interface ContentResolverAware {
    void attachResolver(@NonNull ContentResolver resolver);
}
