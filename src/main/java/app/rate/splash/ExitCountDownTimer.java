package app.rate.splash;

import android.os.CountDownTimer;

import promotion.ads.AdManager;

/**
 * Splash countdown. It hands off to the interstitial once enough time has passed and the ad is
 * ready, or exits on timeout.
 */
public class ExitCountDownTimer extends CountDownTimer {

    public final AdToggleCallback owner;
    public boolean finished = false;

    public ExitCountDownTimer(AdToggleCallback adToggleCallback, long timeout, long interval) {
        super(timeout, interval);
        owner = adToggleCallback;
    }

    @Override
    public void onFinish() {

        // Set when onTick has already started the exit, so onFinish does not exit a second time.
        if(finished)
            return;

        // Open the next activity directly when no ad is to be shown
        if (SplashActivity.isAdRequired(owner.activity) || !AdManager.getInstance().isInterstitialReady()) {
            owner.activity.openNextActivity();
            owner.activity.finish();
        } else
            SplashActivity.triggerExit(owner.activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // If ads are not disabled by user
        if (!SplashActivity.isAdRequired(owner.activity) && !finished) {

            // Check if the remaining time <= max delay time for showing ads
            // and ad is loaded already
            if (millisUntilFinished <= owner.activity.timeoutMillis - owner.activity.adLeadMillis && AdManager.getInstance().isInterstitialReady()) {

                // Cancel the timer if it is not triggered for showing ads yet
                SplashActivity.getTimer(owner.activity).cancel();
                finished = true;
                SplashActivity.triggerExit(owner.activity);
            }
        }
    }
}
