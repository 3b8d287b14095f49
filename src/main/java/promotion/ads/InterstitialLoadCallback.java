/*
 * Ties interstitial loading back to one AdManager: every newly built interstitial, fallbacks
 * included, replaces the manager's ad, and on close the pending callback runs once and is cleared
 * so a later close cannot repeat it.
 */
package promotion.ads;

import com.google.android.gms.ads.InterstitialAd;

import app.core.InterstitialListener;

public class InterstitialLoadCallback extends InterstitialListener {
    public final AdManager manager;

    public InterstitialLoadCallback(AdManager cl) {
        this.manager = cl;
    }

    @Override
    public void onAdReady(InterstitialAd ia) {
        this.manager.interstitialAd = ia;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (this.manager.callback != null) {
            this.manager.callback.onFinished();
            this.manager.callback = null;
        }
    }
}
