/*
 * Builds smart-size AdViews, picks an ad unit by banner type, starts the load, and attaches a
 * BannerAdListener that handles fallback and placement. Types 2, 1 and 0 map to different unit ids
 * read from AbstractApplication, and any other value uses the type-0 unit. Every public create
 * method ends in buildBanner; createHighBanner fixes type 2 with hideView true, so the view only
 * appears in the container once it has loaded.
 */
package promotion.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.core.AdHelper;
import app.core.BannerListener;

import java.lang.ref.WeakReference;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

public class BannerAds {
    public static AdView createBanner(Context context, ViewGroup container, int bannerType, String testDeviceId, boolean hideView, boolean forceLoad, BannerListener bannerListener) {
        return buildBanner(context, container, bannerType, testDeviceId, hideView, forceLoad, bannerListener);
    }

    public static AdView createHighBanner(@NonNull Context context, ViewGroup container, String testDeviceId, boolean forceLoad, BannerListener bannerListener) {
        return buildBanner(context, container, 2, testDeviceId, true, forceLoad, bannerListener);
    }

    public static AdView createBannerForDevice(@NonNull Context context, ViewGroup container, String testDeviceId, boolean forceLoad, BannerListener bannerListener) {
        return createHighBanner(context, container, testDeviceId, forceLoad, bannerListener);
    }

    public static AdView buildBanner(@NonNull Context context, ViewGroup container, int bannerType, String testDeviceId, boolean hideView, boolean forceLoad, BannerListener bannerListener) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);

        if (bannerType == 2) {
            adView.setAdUnitId(AbstractApplication.get(65552));
        } else if (bannerType == 1) {
            adView.setAdUnitId(AbstractApplication.get(65537));
        } else {
            adView.setAdUnitId(AbstractApplication.get(65536));
        }

        // The load starts before the listener is set, and the listener gets the same flags so a
        // fallback repeats this setup for the next type.
        loadBannerAd(context, container, adView, testDeviceId, hideView);
        WeakReference containerRef = new WeakReference(container);

        adView.setAdListener(new BannerAdListener(bannerListener, bannerType, containerRef, context, testDeviceId, hideView, forceLoad, adView));
        return adView;
    }

    public static void loadBannerAd(@NonNull Context context, ViewGroup container, AdView adView, String testDeviceId, boolean hideView) {
        // When ad-free, the AdView is neither added nor loaded, yet buildBanner still attaches the
        // listener and returns it.
        if (!AdHelper.isAdFree(context)) {
            if (!hideView) {
                container.addView(adView);
            }

            // A non-empty id, such as the uppercase hash from AdManager, marks this device as a
            // test device in the request.
            if (!testDeviceId.isEmpty()) {
                adView.loadAd(new AdRequest.Builder().addTestDevice(testDeviceId).build());
            } else {
                adView.loadAd(new AdRequest.Builder().build());
            }
        }

    }
}
