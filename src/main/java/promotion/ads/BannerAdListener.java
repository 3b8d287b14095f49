/*
 * Relays banner ad events to an optional BannerListener and drives the fallback chain when a load
 * fails: a failed high banner (type 2) builds a common one (type 1), a failed common or other
 * non-zero type builds a low one (type 0), and only a failed low banner reports failure to the
 * listener. On a successful load it puts its own AdView into the container. The container is held
 * through a WeakReference, so once it has been collected both the fallback and the insertion stop.
 */
package promotion.ads;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import app.core.BannerListener;

import java.lang.ref.WeakReference;

public final class BannerAdListener extends AdListener {
    public final WeakReference containerRef;
    public final BannerListener listener;
    public final String testDeviceId;
    public final boolean hideView;
    public final boolean forceLoad;
    public final AdView adView;
    public final int adType;
    public final Context context;

    public BannerAdListener(BannerListener bannerListener, int adType, WeakReference containerRef, Context context, String testDeviceId, boolean hideView, boolean forceLoad, AdView adView) {
        this.listener = bannerListener;
        this.adType = adType;
        this.containerRef = containerRef;
        this.context = context;
        this.testDeviceId = testDeviceId;
        this.hideView = hideView;
        this.forceLoad = forceLoad;
        this.adView = adView;
    }

    public void onAdClicked() {
        super.onAdClicked();
        if (this.listener != null) {
            this.listener.onAdClicked();
        }

    }

    public void onAdClosed() {
        super.onAdClosed();
        if (this.listener != null) {
            this.listener.onAdClosed();
        }

    }

    public void onAdFailedToLoad(int error) {
        super.onAdFailedToLoad(error);
        if (this.adType == 0) {
            Log.i("PromotionGmsAds", "load low banner failed");
            if (this.listener != null) {
                this.listener.onAdFailedToLoad();
            }
        } else {
            ViewGroup viewGroup;
            if (this.adType == 2) {
                Log.i("PromotionGmsAds", "load high banner failed");
                // Each fallback builds a new AdView with the same container, device id and flags;
                // the failed AdView is not reused.
                viewGroup = (ViewGroup)this.containerRef.get();
                if (viewGroup != null) {
                    BannerAds.createBanner(this.context, viewGroup, 1, this.testDeviceId, this.hideView, this.forceLoad, this.listener);
                }
            } else {
                Log.i("PromotionGmsAds", "load common banner failed");
                viewGroup = (ViewGroup)this.containerRef.get();
                if (viewGroup != null) {
                    BannerAds.createBanner(this.context, viewGroup, 0, this.testDeviceId, this.hideView, this.forceLoad, this.listener);
                }
            }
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
            Log.i("PromotionGmsAds", "load high banner successful");
        } else if (this.adType == 1) {
            Log.i("PromotionGmsAds", "load common banner successful");
        } else {
            Log.i("PromotionGmsAds", "load low banner successful");
        }

        // The listener hears onAdLoaded before the view is placed in the container.
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }

        ViewGroup viewGroup = (ViewGroup)this.containerRef.get();
        if (viewGroup != null) {
            // removeAllViews clears earlier content and, when hideView was false and this AdView
            // was already added up front, detaches it so addView does not throw for a view that
            // already has a parent.
            viewGroup.removeAllViews();
            viewGroup.addView(this.adView);
        }

    }

    public void onAdOpened() {
        super.onAdOpened();
        if (this.listener != null) {
            this.listener.onAdOpened();
        }

    }
}
