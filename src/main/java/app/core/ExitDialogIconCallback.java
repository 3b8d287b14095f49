/*
 * Shows a loaded bitmap in the iv_icon view of AdHelper's exit dialog view; a null bitmap leaves
 * the view unchanged.
 */
package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.region.IdRes2;

public final class ExitDialogIconCallback implements IconLoader.Callback {
    @Override
    public void onImageLoaded(String s, Bitmap bitmap) {
        if (bitmap != null) {
            ((ImageView) AdHelper.getExitDialogView().findViewById(IdRes2.iv_icon))
                    .setImageBitmap(bitmap);
        }
    }
}
