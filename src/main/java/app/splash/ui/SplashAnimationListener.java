/*
 * Drives the splash screen around its animation: at start it hides the activity's two views and
 * begins loading an ad; at end it either shows the ad or opens the main screen and closes the
 * splash.
 */
package app.splash.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import app.core.AdHelper;

import net.fenvaro.android.xmlparser.splash.SplashScreenActivity;

public class SplashAnimationListener implements Animation.AnimationListener {

    public final SplashScreenActivity activity;

    public SplashAnimationListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SplashScreenActivity.getPrimaryView(activity).setVisibility(View.INVISIBLE);
        SplashScreenActivity.getSecondaryView(activity).setVisibility(View.INVISIBLE);
        AdHelper.loadAd(activity, activity);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (SplashScreenActivity.shouldShowAd(activity) && AdHelper.isAdEnabled((Context) activity)) {
            // If either view has become visible since the start, nothing more is done here.
            if (SplashScreenActivity.getPrimaryView(activity).getVisibility() == View.VISIBLE || SplashScreenActivity.getSecondaryView(activity).getVisibility() == View.VISIBLE) {
                return;
            }
            SplashScreenActivity.showAd(activity);
        } else {
            // Forwards the first-launch flag from the splash intent, then finishes with RESULT_OK
            // (-1) and no exit transition.
            AdHelper.openMainActivity((Activity) activity, activity.getIntent().getBooleanExtra("splash_show_first_time", false));
            activity.setResult(-1);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
