/*
 * Re-exports view ids from ViewIds under the same names, so code in this package can refer to them
 * through one local holder; each field holds the value of its ViewIds namesake.
 */
package app.region;

import app.grid.edit.ViewIds;

/** The view ids that this package's code reads through this holder. */
public final class IdRes2 {
    /**
     * Each value is read from a ViewIds field, so renaming or removing an id there breaks
     * compilation here rather than failing at run time.
     */
    public static final int ads_coins = ViewIds.ads_coins;
    public static final int btn_install = ViewIds.btn_install;
    public static final int btn_start = ViewIds.btn_start;
    public static final int cancel_rate = ViewIds.cancel_rate;
    public static final int cb_privacy = ViewIds.cb_privacy;
    public static final int container = ViewIds.container;
    public static final int iv_close = ViewIds.iv_close;
    public static final int iv_close_dialog = ViewIds.iv_close_dialog;
    public static final int iv_cover = ViewIds.iv_cover;
    public static final int iv_icon = ViewIds.iv_icon;
    public static final int iv_remove_ads = ViewIds.iv_remove_ads;
    public static final int iv_watch_video = ViewIds.iv_watch_video;
    public static final int line1 = ViewIds.line1;
    public static final int line2 = ViewIds.line2;
    public static final int line3 = ViewIds.line3;
    public static final int ll_privacy = ViewIds.ll_privacy;
    public static final int noshowagain_layout = ViewIds.noshowagain_layout;
    /**
     * The star ids are five separate fields numbered 1 to 5; code that needs them together has to
     * name each one.
     */
    public static final int rate_star_img1 = ViewIds.rate_star_img1;
    public static final int rate_star_img2 = ViewIds.rate_star_img2;
    public static final int rate_star_img3 = ViewIds.rate_star_img3;
    public static final int rate_star_img4 = ViewIds.rate_star_img4;
    public static final int rate_star_img5 = ViewIds.rate_star_img5;
    public static final int rl_ad = ViewIds.rl_ad;
    public static final int rl_remove_ads = ViewIds.rl_remove_ads;
    public static final int rl_watch_video = ViewIds.rl_watch_video;
    public static final int tv_privacy_policy = ViewIds.tv_privacy_policy;
    public static final int tv_remove_ads = ViewIds.tv_remove_ads;
    public static final int tv_watch_video = ViewIds.tv_watch_video;
}
