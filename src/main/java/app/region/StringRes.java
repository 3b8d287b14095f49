/*
 * Re-exports string resource ids from GalleryStrings under the same names for this package's code.
 */
package app.region;

import app.welnenor.core.GalleryStrings;

/** The strings that this package's code reads through this holder. */
public final class StringRes {
    /**
     * Each value is read from GalleryStrings, so both holders name the same resource id.
     */
    public static final int get_coins = GalleryStrings.get_coins;
    public static final int get_coins_success = GalleryStrings.get_coins_success;
    public static final int my_coins = GalleryStrings.my_coins;
    public static final int rate_comments_hint = GalleryStrings.rate_comments_hint;
    public static final int remoce_ads_text = GalleryStrings.remoce_ads_text;
    public static final int remove_ads_success = GalleryStrings.remove_ads_success;
    public static final int remove_ads_tip2 = GalleryStrings.remove_ads_tip2;
    public static final int unlock_success = GalleryStrings.unlock_success;
    public static final int unlock_text = GalleryStrings.unlock_text;
    public static final int unlock_tip1 = GalleryStrings.unlock_tip1;
    public static final int unlock_tip2 = GalleryStrings.unlock_tip2;
}
