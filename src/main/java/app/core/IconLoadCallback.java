/*
 * Puts an asynchronously loaded bitmap into the promotion dialog's icon view.
 */
package app.core;

import android.graphics.Bitmap;

import app.ads.promo.core.dialog.PromoDialog;
import app.region.IdRes2;
import net.fenvaro.android.xmlparser.AsyncImageLoader;

/**
 * Applies the loaded bitmap to the dialog's icon.
 */
public final class IconLoadCallback implements AsyncImageLoader.ImageCallback {

    public final PromoDialog view;

    public IconLoadCallback(PromoDialog view) {
        this.view = view;
    }

    @Override public void onImageLoaded(Bitmap icon) {
        // A null bitmap, as after a failed load, leaves the icon unchanged.
        if (icon != null) {
            view.setImageBitmap(IdRes2.iv_icon, icon);
        }
    }
}
