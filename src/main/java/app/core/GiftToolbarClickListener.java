/*
 * Opens the store page for the gift the switch view currently shows. It does so only when there is
 * a gift and its package name is non-empty, and it passes the toolbar referrer tag.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.promotion.PromotionHelper;
import net.fenvaro.android.xmlparser.view.GiftSwitchView;

public final class GiftToolbarClickListener implements View.OnClickListener {

    public final GiftSwitchView giftView;
    public final Activity activity;


    public GiftToolbarClickListener(GiftSwitchView giftView, Activity activity) {
        this.giftView = giftView;
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // getCurrentGift is called up to three times, so the check and the open assume the gift
        // doesn't change in between.
        if (giftView.getCurrentGift() != null && !TextUtils.isEmpty(giftView.getCurrentGift().getPackageName())) {
            PromotionHelper.openGooglePlayWithReferrer(activity, giftView.getCurrentGift().getPackageName(), "examplesoft_toolbar");
        }
    }
}
