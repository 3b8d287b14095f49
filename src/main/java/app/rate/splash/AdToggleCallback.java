/*
 * Receives AdHelper's ad-config result for the splash screen. When the result is true and the
 * splash layout was shown, it reveals the start button and privacy row once, with a translate
 * animation. Otherwise it starts an ExitCountDownTimer with the activity's timeout and a 200 ms
 * tick; the timer then decides when to leave the splash.
 */
package app.rate.splash;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.lib.promotion.core.callback.DialogCallback;
import app.region.AnimRes;

public class AdToggleCallback implements DialogCallback {
    public final boolean showAd;
    public final SplashActivity activity;

    public AdToggleCallback(SplashActivity splashActivity, boolean bool) {
        activity = splashActivity;
        showAd = bool;
    }

    @Override
    public void onResult(boolean bool) {
        if(bool && showAd) {
            // The visibility check keeps a repeated true result from restarting the animation.
            if (activity.privacyLayout.getVisibility() == View.VISIBLE
                    || activity.startButton.getVisibility() == View.VISIBLE) {
                return;
            }
            activity.startButton.setVisibility(View.VISIBLE);
            activity.privacyLayout.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(activity,
                    AnimRes.anim_translate);
            activity.startButton.startAnimation(animation);
            activity.privacyLayout.startAnimation(animation);


        } else {
            SplashActivity.setTimer(activity, new ExitCountDownTimer(this, activity.timeoutMillis, 200));
            // Start timer to determine when to start showing ads
            SplashActivity.getTimer(activity).start();

        }
    }

}
