/*
 * Opens the store page for the current shared gift. The referrer tag depends on the shortcut type.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.promotion.PromotionHelper;

/**
 * Handles clicks on the drawer and rotation gift shortcuts.
 */
public final class GiftShortcutClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int type;
    public final View view;
    public final ImageView icon;
    public final TextView title;

    public GiftShortcutClickListener(Activity activity, int type, View view, ImageView icon, TextView title) {
        this.activity = activity;
        this.type = type;
        this.view = view;
        this.icon = icon;
        this.title = title;
    }

    @Override public void onClick(View whatView) {
        try {
            if (activity == null) {
                return;
            }

            // Type 1 is the drawer: after a successful open, a main-thread task runs 300 ms later
            // and rotates the gift. Type 2 opens the store page only. Any other type does nothing.
            if (type == 1) {
                if (PromotionHelper.openGooglePlayWithReferrer(activity, AdHelper.currentGift.getPackageName(), "examplesoft_drawer")) {
                    (new Handler(Looper.getMainLooper())).postDelayed(new DelayedPromoLauncher(this), 300);
                }
            } else if (type == 2) {
                PromotionHelper.openGooglePlayWithReferrer(activity, AdHelper.currentGift.getPackageName(), "examplesoft_rotation");
            }
        } catch (Exception e) {
            // Exceptions, for example from a missing current gift, are printed, so the click never
            // crashes the activity.
            e.printStackTrace();
        }
    }

}
