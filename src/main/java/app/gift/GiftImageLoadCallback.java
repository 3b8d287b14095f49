/*
 * Completion callback for one image load started by GiftSwitchRunnable: it shows the loaded bitmap
 * or the runnable's fallback, replays the switch view's in-animation, moves the view's index on,
 * and reports the item to the view's listener if one is set.
 */
package app.gift;

import android.graphics.Bitmap;

import app.core.AdItem;
import app.resource2.DrawableRes;

import net.fenvaro.android.xmlparser.AsyncImageLoader;
import net.fenvaro.android.xmlparser.view.GiftSwitchView;

public class GiftImageLoadCallback implements AsyncImageLoader.OnImageLoadedListener {
    public final GiftSwitchRunnable owner;
    public final AdItem item;

    public GiftImageLoadCallback(GiftSwitchRunnable owner, AdItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            GiftSwitchView.getImageView(owner.switchView).setImageBitmap(bitmap);
            // The ad icon is set only when a real image arrived.
            GiftSwitchView.getIconView(owner.switchView).setImageResource(DrawableRes.ic_switch_ads);
        } else {
            GiftSwitchView.getImageView(owner.switchView).setImageBitmap(owner.fallbackBitmap);
        }
        owner.switchView.startAnimation(GiftSwitchView.getInAnimation(owner.switchView));
        // The index may reach the list size here; GiftSwitchRunnable resets it to zero before its
        // next read.
        if (GiftSwitchView.getIndex(owner.switchView) < GiftSwitchView.getItems(owner.switchView).size()) {
            GiftSwitchView.advanceIndex(owner.switchView);
        } else {
            GiftSwitchView.setIndex(owner.switchView, 0);
        }
        if (GiftSwitchView.getListener(owner.switchView) != null) {
            GiftSwitchView.getListener(owner.switchView).onItemChanged(item);
        }
    }
}
