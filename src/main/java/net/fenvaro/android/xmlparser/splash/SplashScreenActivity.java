package net.fenvaro.android.xmlparser.splash;

import android.view.View;

import app.rate.splash.SplashActivity;
import kx.photo.editor.effect.activity.HomeActivity;
import promotion.ads.InterstitialCallback;

/**
 * The launcher: the app's splash with privacy consent, opening the home screen.
 */
public class SplashScreenActivity extends SplashActivity implements InterstitialCallback {

    @Override
    public void setupSubclass() {
    }

    @Override
    public Class getNextActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public String[] getRequiredPermissions() {
        return HomeActivity.getRequiredPermissions();
    }

    /**
     * The app has no ad config of its own: SplashActivity passes this on as AdManager's
     * "hashed test device" switch, and a release build asks for no test ads.
     */
    @Override
    public boolean hasAdConfig() {
        return false;
    }

    /** True skips the ads: they are skipped once removed or where they are restricted. */
    @Override
    public boolean isAdEnabled() {
        return !app.core.AdHelper.isAdEnabled(this);
    }

    @Override
    public void onFinished() {
        openNextActivity();
        finish();
    }

    public static View getPrimaryView(SplashScreenActivity activity) {
        return activity.privacyLayout;
    }

    public static View getSecondaryView(SplashScreenActivity activity) {
        return activity.startButton;
    }

    public static boolean shouldShowAd(SplashScreenActivity activity) {
        return !activity.adRequired;
    }

    public static void showAd(SplashScreenActivity activity) {
        activity.handleExit();
    }
}
