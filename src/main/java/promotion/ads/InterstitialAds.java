/*
 * Creates and loads interstitials for AdManager and for the listener's fallback and reload paths.
 * Every create method ends in buildInterstitial, which hands the new InterstitialAd to the
 * listener before setting the unit id and loading, so a holder such as AdManager gets the object
 * even if the load fails. Types 2 and 1 have their own unit ids from AbstractApplication, and any
 * other type uses the type-0 unit.
 */
package promotion.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.core.AdHelper;
import app.core.InterstitialListener;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

public class InterstitialAds {
    public static void showInterstitialAd(Context context, InterstitialAd interstitialAd, String testDeviceId) {
        loadInterstitialAd(context, interstitialAd, testDeviceId);
    }

    public static void createHighInterstitial(@NonNull Context context, String testDeviceId, boolean showOnClose, InterstitialListener interstitialListener) {
        buildInterstitial(context, 2, testDeviceId, showOnClose, interstitialListener);
    }

    public static void createInterstitialOfType(Context context, int adType, String testDeviceId, boolean showOnClose, InterstitialListener interstitialListener) {
        buildInterstitial(context, adType, testDeviceId, showOnClose, interstitialListener);
    }

    public static void buildInterstitial(@NonNull Context context, int adType, String testDeviceId, boolean showOnClose, InterstitialListener interstitialListener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        if (interstitialListener != null) {
            interstitialListener.onAdReady(interstitialAd);
        }

        if (adType == 2) {
            interstitialAd.setAdUnitId(AbstractApplication.get(65793));
        } else if (adType == 1) {
            interstitialAd.setAdUnitId(AbstractApplication.get(65792));
        } else {
            interstitialAd.setAdUnitId(AbstractApplication.get(65553));
        }

        loadInterstitialAd(context, interstitialAd, testDeviceId);
        // The listener is attached after loadAd is called and carries the type, so a failure can
        // build the next lower type.
        interstitialAd.setAdListener(new InterstitialAdListener(interstitialListener, showOnClose, context, interstitialAd, testDeviceId, adType));
    }

    public static void createInterstitial(@NonNull Context context, String testDeviceId, boolean showOnClose, InterstitialListener interstitialListener) {
        createHighInterstitial(context, testDeviceId, showOnClose, interstitialListener);
    }

    public static void loadInterstitialAd(@NonNull Context context, InterstitialAd interstitialAd, String testDeviceId) {
        if (!AdHelper.isAdFree(context)) {
            try {
                // Only an empty, non-null id gives a plain request; any other id, null included,
                // is passed to addTestDevice.
                if (testDeviceId != null && testDeviceId.isEmpty()) {
                    if (interstitialAd != null) {
                        interstitialAd.loadAd((new AdRequest.Builder()).build());
                    }
                } else if (interstitialAd != null) {
                    interstitialAd.loadAd((new AdRequest.Builder()).addTestDevice(testDeviceId).build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
