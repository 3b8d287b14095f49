// Stand-in for the maker's ad and promotion kit's GiftBadgeActionView (the kit can't be had): written from its callers in this app.
package net.fenvaro.android.xmlparser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AdHelper;
import app.core.AdItem;
import app.gift.GiftBadgeClickListener;

/**
 * The gift menu's action view: a gift icon with the count of promoted apps not opened yet; a tap
 * opens the gift list.
 */
public class GiftBadgeActionView extends FrameLayout {
    public final ImageView iconView;
    public final TextView badgeView;

    public GiftBadgeActionView(Context context) {
        this(context, null);
    }

    public GiftBadgeActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_menu_gallery);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badgeView = new TextView(context);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(new GiftBadgeClickListener(this));
        refreshBadge();
    }

    public void setGiftColor(int color) {
        iconView.setColorFilter(color);
    }

    /** Counts the promoted apps whose store page has not been opened from the list. */
    public void refreshBadge() {
        int count = 0;
        for (AdItem item : AdHelper.giftItems) {
            if (AdHelper.appContext == null || !AdHelper.getPromotionPrefs().contains(item.getPackageName())) {
                count++;
            }
        }
        badgeView.setText(String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
