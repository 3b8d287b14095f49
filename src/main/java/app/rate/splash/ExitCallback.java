/*
 * Invoked through showInterstitialWithCallback in SplashActivity.handleExit: it opens the next
 * activity, then finishes the splash.
 */
package app.rate.splash;

import promotion.ads.InterstitialCallback;

public class ExitCallback implements InterstitialCallback {
    public final SplashActivity activity;

    public ExitCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onFinished() {
        activity.openNextActivity();
        activity.finish();
    }
}
