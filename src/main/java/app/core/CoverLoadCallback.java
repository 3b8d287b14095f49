package app.core;

import android.graphics.Bitmap;
import android.view.View;

import app.ads.promo.core.dialog.PromoDialog;
import app.region.IdRes2;
import net.fenvaro.android.xmlparser.AsyncImageLoader;

/**
 * Applies the loaded bitmap to the dialog's cover image and shows the close button.
 */
public final class CoverLoadCallback implements AsyncImageLoader.ImageCallback {

    public final PromoDialog view;

    public CoverLoadCallback(PromoDialog view) {
        this.view = view;
    }

    /**
     * The close button is shown only once a cover exists, so a failed load changes neither the
     * cover nor the close button.
     */
    @Override public void onImageLoaded(Bitmap cover) {
        if (cover != null) {
            view.setImageBitmap(IdRes2.iv_cover, cover);
            view.setVisibility(IdRes2.iv_close, View.VISIBLE);
        }
    }
}
