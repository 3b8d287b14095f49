package app.core;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Events of an interstitial ad, forwarded by InterstitialAdListener; each does nothing unless
 * overridden.
 */
public abstract class InterstitialListener {
    public void onAdReady(InterstitialAd interstitialAd) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
