// Stand-in for the maker's ad and promotion kit's AsyncImageLoader (the kit can't be had): written from its callers in this app.
package net.fenvaro.android.xmlparser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a promotion image: from the cached file when present, else downloaded into it. The bitmap
 * (null on failure) is delivered on the main thread.
 */
public class AsyncImageLoader {

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap);
    }

    public interface OnImageLoadedListener extends ImageCallback {
    }

    public static void loadImage(final String url, final String localFile, final ImageCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                File file = new File(localFile);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                bitmap = BitmapFactory.decodeFile(localFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            if (callback != null) {
                handler.post(() -> callback.onImageLoaded(result));
            }
        }).start();
    }
}
