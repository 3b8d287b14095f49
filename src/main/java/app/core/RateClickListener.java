/*
 * Handles clicks in the rating dialog by view id: the no-show-again toggle, the cancel button,
 * five star images and the exit-ad area. All state it touches lives in AdHelper (checked flag,
 * star count, star views, dialog, preferences), so this listener holds only the activity. Choosing
 * one to three stars records the count. Four or five dismisses the dialog and opens Google Play.
 * Any exception inside a handler is caught and printed, so a failing click stops where it failed.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import promotion.ads.AdManager;
import app.promotion.PromotionHelper;
import app.resource2.DrawableRes;
import app.region.IdRes2;
import app.region.StringRes;

public final class RateClickListener implements View.OnClickListener {
    public final Activity activity;

    public RateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Flips the checked flag and swaps the radio drawable together, so the image always
            // matches the flag.
            if (v.getId() == IdRes2.noshowagain_layout) {
                if (AdHelper.isNoShowAgainChecked()) {
                    AdHelper.getNoShowAgainView().setImageResource(DrawableRes.score_button_radio);
                    AdHelper.setNoShowAgainChecked(false);
                } else {
                    AdHelper.getNoShowAgainView().setImageResource(DrawableRes.score_button_radio_on);
                    AdHelper.setNoShowAgainChecked(true);
                }
            } else if (v.getId() == IdRes2.cancel_rate) {
                // APP_RATE is written on cancel only when no-show-again was ticked beforehand.
                if (AdHelper.isNoShowAgainChecked()) {
                    AdHelper.getPreferences().edit().putBoolean("APP_RATE", true).apply();
                }
                if (AdHelper.getRateDialog() != null) {
                    AdHelper.getRateDialog().cancel();
                }
                // A count of 0 means no star was chosen, so no toast appears. After tapping the
                // second star, the toast reads "2 star is commited!".
                if (AdHelper.getStarCount() > 0) {
                    Toast.makeText(
                            activity,
                            AdHelper.getStarCount() + " star is commited!",
                            Toast.LENGTH_SHORT).show();
                }
                if (AdHelper.getRateListener() != null) {
                    AdHelper.getRateListener().onRateCancelled();
                }
                // The interstitial result is stored before the finish decision. When keep-open is
                // set, the method returns here and the activity stays running.
                boolean showSuccess = AdManager.getInstance().showInterstitialIfAllowed();
                AdHelper.setInterstitialShown(showSuccess);
                if (AdHelper.isKeepActivityOpen()) {
                    return;
                }
                activity.finish();
            } else if (v.getId() == IdRes2.rate_star_img1) {
                // Stars 1–3 turn the tapped star and those before it on and the rest of the first
                // three off, then record the count. Stars 4 and 5 are not touched in these
                // branches.
                AdHelper.getStarView1().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView2().setImageResource(DrawableRes.ic_rate_star);
                AdHelper.getStarView3().setImageResource(DrawableRes.ic_rate_star);
                AdHelper.setStarCount(1);
                // With rate recording disabled, the choice stays only in memory. Otherwise
                // APP_RATE becomes true whichever of these stars was chosen.
                if (AdHelper.isRateRecordDisabled()) {
                    return;
                }
                AdHelper.getPreferences().edit().putBoolean("APP_RATE", true).apply();
            } else if (v.getId() == IdRes2.rate_star_img2) {
                AdHelper.getStarView1().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView2().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView3().setImageResource(DrawableRes.ic_rate_star);
                AdHelper.setStarCount(2);
                if (AdHelper.isRateRecordDisabled()) {
                    return;
                }
                AdHelper.getPreferences().edit().putBoolean("APP_RATE", true).apply();
            } else if (v.getId() == IdRes2.rate_star_img3) {
                AdHelper.getStarView1().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView2().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView3().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.setStarCount(3);
                if (AdHelper.isRateRecordDisabled()) {
                    return;
                }
                AdHelper.getPreferences().edit().putBoolean("APP_RATE", true).apply();
            } else if (v.getId() == IdRes2.rate_star_img4) {
                AdHelper.getStarView1().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView2().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView3().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView4().setImageResource(DrawableRes.ic_rate_star_on);
                // Four or five stars leave the stored count unchanged, close the dialog and open
                // the store with a hint toast. getRateDialog is not null-checked here, unlike in
                // the cancel branch.
                AdHelper.getRateDialog().dismiss();
                PromotionHelper.openGooglePlay(activity);
                Toast.makeText(
                        activity.getApplicationContext(),
                        StringRes.rate_comments_hint,
                        Toast.LENGTH_SHORT).show();
                if (AdHelper.isRateRecordDisabled()) {
                    return;
                }
                AdHelper.getPreferences().edit().putBoolean("APP_RATE", true).apply();
            } else if (v.getId() == IdRes2.rate_star_img5) {
                AdHelper.getStarView1().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView2().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView3().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView4().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getStarView5().setImageResource(DrawableRes.ic_rate_star_on);
                AdHelper.getRateDialog().dismiss();
                PromotionHelper.openGooglePlay(activity);
                Toast.makeText(
                        activity.getApplicationContext(),
                        StringRes.rate_comments_hint,
                        Toast.LENGTH_SHORT).show();
                if (AdHelper.isRateRecordDisabled()) {
                    return;
                }
                AdHelper.getPreferences().edit().putBoolean("APP_RATE", true).apply();
            } else if (v.getId() == IdRes2.rl_ad
                    || v.getId() == IdRes2.btn_install) {
                // Only the first exit ad is used. The referrer is URL-encoded: with a referrer
                // source of abc it decodes to a utm_source ending in _abc followed by
                // utm_medium=click_download.
                AdItem dialogItem = (AdItem) AdHelper.getExitAdItems().get(0);
                String s = "&referrer=utm_source%3Dexampleco_exitad_"
                        + AdHelper.getReferrerSource() + "%26utm_medium%3Dclick_download";
                AdHelper.openMarket(activity, dialogItem.getPackageName(), s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
