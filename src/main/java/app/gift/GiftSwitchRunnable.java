/*
 * One step of the gift switch cycle: it picks the switch view's current ad item and starts an
 * asynchronous image load for it, passing a GiftImageLoadCallback that later updates the view and
 * its index. Nothing happens while the item list is empty.
 */
package app.gift;

import android.graphics.Bitmap;

import app.core.AdHelper;
import app.core.AdItem;

import net.fenvaro.android.xmlparser.AsyncImageLoader;
import net.fenvaro.android.xmlparser.view.GiftSwitchView;

public class GiftSwitchRunnable implements Runnable {

    public final GiftSwitchView switchView;
    public final Bitmap fallbackBitmap;

    public GiftSwitchRunnable(GiftSwitchView switchView, Bitmap fallbackBitmap) {
        this.switchView = switchView;
        this.fallbackBitmap = fallbackBitmap;
    }

    @Override
    public void run() {
        if (!GiftSwitchView.getItems(switchView).isEmpty()) {
            // An index at or past the end, for example 3 with 3 items, wraps to 0 before the item
            // is read.
            if (GiftSwitchView.getIndex(switchView) >= GiftSwitchView.getItems(switchView).size()) {
                GiftSwitchView.setIndex(switchView, 0);
            }
            AdItem item = (AdItem) GiftSwitchView.getItems(switchView).get(GiftSwitchView.getIndex(switchView));
            AsyncImageLoader.loadImage(item.getImageUrl(), AdHelper.imageBaseUrl +
                    ((AdItem) GiftSwitchView.getItems(switchView).get(GiftSwitchView.getIndex(switchView))).getImagePath(), new GiftImageLoadCallback(this, item));
        }
    }
}
