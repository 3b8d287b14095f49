package app.core;

import android.graphics.Bitmap;

import net.fenvaro.android.xmlparser.AsyncImageLoader;

/**
 * Loads an app icon of the promotion (cached under AdHelper.cachePath) and names its URL in the
 * answer.
 */
public class IconLoader {

    public interface Callback {
        void onImageLoaded(String url, Bitmap bitmap);
    }

    public static void load(final String url, String localFile, final Callback callback) {
        AsyncImageLoader.loadImage(url, localFile, bitmap -> callback.onImageLoaded(url, bitmap));
    }
}
