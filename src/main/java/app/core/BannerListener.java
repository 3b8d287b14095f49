package app.core;

/**
 * Events of a banner ad, forwarded by BannerAdListener.
 */
public interface BannerListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad();

    void onAdImpression();

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();
}
