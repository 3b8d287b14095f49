/*
 * Does the same as the toolbar click listener: opens the store for the gift currently shown, with
 * the toolbar tag, when that gift has a non-empty package name.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.promotion.PromotionHelper;
import net.fenvaro.android.xmlparser.view.GiftSwitchView;

public final class GiftToolbarTapListener implements View.OnClickListener {
    public final GiftSwitchView giftView;
    public final Activity activity;


    public GiftToolbarTapListener(GiftSwitchView giftView, Activity activity) {
        this.giftView = giftView;
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // With no gift or an empty package name, the tap is ignored.
        if (giftView.getCurrentGift() != null && !TextUtils.isEmpty(giftView.getCurrentGift().getPackageName()))
            PromotionHelper.openGooglePlayWithReferrer(activity, giftView.getCurrentGift().getPackageName(), "examplesoft_toolbar");
    }
}
