/*
 * Relays interstitial events to an optional InterstitialListener and falls back through ad types
 * when a load fails: type 2 builds type 1, type 1 or other non-zero types build type 0, and only a
 * failed type 0 reports failure. Each fallback creates a new InterstitialAd, which
 * buildInterstitial hands to the same listener through onAdReady. With showOnClose set, closing an
 * ad requests a fresh load into the same InterstitialAd unless AdHelper blocks reloads.
 */
package promotion.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import app.core.AdHelper;
import app.core.InterstitialListener;

public final class InterstitialAdListener extends AdListener {
    public final InterstitialListener listener;
    public final boolean showOnClose;
    public final Context context;
    public final InterstitialAd interstitialAd;
    public final String testDeviceId;
    public final int adType;

    public InterstitialAdListener(InterstitialListener interstitialListener, boolean showOnClose, Context context, InterstitialAd interstitialAd, String testDeviceId, int adType) {
        this.listener = interstitialListener;
        this.showOnClose = showOnClose;
        this.context = context;
        this.interstitialAd = interstitialAd;
        this.testDeviceId = testDeviceId;
        this.adType = adType;
    }

    public void onAdClicked() {
        super.onAdClicked();
        if (this.listener != null) {
            this.listener.onAdClicked();
        }

    }

    public void onAdClosed() {
        super.onAdClosed();
        // The listener is told first, so with InterstitialLoadCallback the manager's pending
        // callback has already fired before any reload starts.
        if (this.listener != null) {
            this.listener.onAdClosed();
        }

        if (this.showOnClose) {
            if (!AdHelper.isReloadBlocked()) {
                // showInterstitialAd only calls loadInterstitialAd, so this refills the same
                // InterstitialAd for a later show rather than displaying it.
                InterstitialAds.showInterstitialAd(this.context, this.interstitialAd, this.testDeviceId);
            }
        }

    }

    public void onAdFailedToLoad(int error) {
        super.onAdFailedToLoad(error);
        if (this.adType == 0) {
            Log.i("PromotionGmsAds", "load low interstitialAd failed");
            if (this.listener != null) {
                this.listener.onAdFailedToLoad();
            }
        } else if (this.adType == 2) {
            Log.i("PromotionGmsAds", "load high interstitialAd failed");
            // The fallback keeps showOnClose, the device id and the listener, so from type 2 the
            // chain takes at most two steps before ending at type 0.
            InterstitialAds.createInterstitialOfType(this.context, 1, this.testDeviceId, this.showOnClose, this.listener);
        } else {
            Log.i("PromotionGmsAds", "load common interstitialAd failed");
            InterstitialAds.createInterstitialOfType(this.context, 0, this.testDeviceId, this.showOnClose, this.listener);
        }

    }

    public void onAdImpression() {
        super.onAdImpression();
        if (this.listener != null) {
            this.listener.onAdImpression();
        }

    }

    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        if (this.listener != null) {
            this.listener.onAdLeftApplication();
        }

    }

    public void onAdLoaded() {
        super.onAdLoaded();
        if (this.adType == 2) {
            Log.i("PromotionGmsAds", "load high interstitialAd successful");
        } else if (this.adType == 1) {
            Log.i("PromotionGmsAds", "load common interstitialAd successful");
        } else {
            Log.i("PromotionGmsAds", "load low interstitialAd successful");
        }

        if (this.listener != null) {
            this.listener.onAdLoaded();
        }

    }

    public void onAdOpened() {
        super.onAdOpened();
        if (this.listener != null) {
            this.listener.onAdOpened();
        }

    }
}
