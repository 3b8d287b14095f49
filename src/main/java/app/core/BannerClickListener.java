/*
 * Handles clicks on the promotion dialog. The close icon dismisses the dialog. The cover, the ad
 * area and the install button all open the store for the dialog's app. The referrer sent to the
 * store is built from the constructor values and ends with the shared source tag.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.ads.promo.core.dialog.PromoDialog;
import app.region.IdRes2;

/**
 * Handles clicks on the start-up promotion dialog (banner, install button, close button).
 */
public final class BannerClickListener implements View.OnClickListener {

    public final PromoDialog view;
    public final String source;
    public final AdItem info;
    public final boolean noBanner;
    public final Activity activity;

    public BannerClickListener(PromoDialog view, String source, AdItem info, boolean noBanner, Activity activity) {
        this.view = view;
        this.source = source;
        this.info = info;
        this.noBanner = noBanner;
        this.activity = activity;
    }

    @Override public void onClick(View whatView) {
        int viewId = whatView.getId();

        if (viewId == IdRes2.iv_close) {
            view.dismiss();
        } else if (viewId == IdRes2.iv_cover || viewId == IdRes2.rl_ad || viewId == IdRes2.btn_install) {
            // This local shadows the field. It is "1" when the field's source equals the banner
            // URL and "2" otherwise.
            String source = TextUtils.equals(this.source, info.getBannerUrl()) ? "1" : "2";
            // An empty source or the noBanner flag forces "no_banner". For example, a source that
            // matches the banner URL, no noBanner flag and tag "t" give "1_t".
            String referral = (TextUtils.isEmpty(this.source) || noBanner ? "no_banner" : source) + "_" + AdHelper.getSourceTag();
            AdHelper.openStore(activity, info.getPackageName(), PREFIX + referral + SUFFIX);
        }
    }

    /**
     * PREFIX and SUFFIX wrap the referral into a percent-encoded utm_source and utm_medium pair.
     */
    private static final String PREFIX = "&referrer=utm_source%3Dexamplesoft_StartDialog";
    private static final String SUFFIX = "%26utm_medium%3Dclick_download";
}
