/*
 * Notified once, through InterstitialLoadCallback, when an interstitial shown by AdManager closes.
 */
package promotion.ads;

public interface InterstitialCallback {
    void onFinished();
}
