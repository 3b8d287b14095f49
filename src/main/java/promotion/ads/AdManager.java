/*
 * Singleton front end for app ads: it gates banner and interstitial requests on AdHelper's ad-free
 * and restriction checks, and paces interstitial shows with a counter shared by both show methods.
 * loadInterstitial must run first, since it stores the context and showInterval that both show
 * methods read; until then they return false. The interstitial itself arrives through
 * InterstitialLoadCallback.onAdReady, which also swaps in each fallback ad. The callback given to
 * showInterstitialWithCallback waits in a field until that same listener reports the close.
 * release drops the ad, the callback and the singleton, so the next getInstance builds a fresh
 * manager.
 */
package promotion.ads;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import app.core.AdHelper;
import app.core.BannerListener;
import app.core.RewardListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdManager {
    public Context context;
    public boolean adsDisabled;
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;
    public int showInterval;
    /**
     * Both show methods apply different modulo rules to this counter; within one instance it is
     * only reset by the not-ready branch of showInterstitialWithCallback.
     */
    public int showCounter;
    public static volatile AdManager instance;
    /**
     * Set only when showInterstitialWithCallback actually shows an ad; InterstitialLoadCallback
     * calls and clears it when the ad closes.
     */
    public InterstitialCallback callback;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public boolean hasInterstitialAd() {
        return this.interstitialAd != null;
    }

    public boolean isInterstitialReady() {
        return this.interstitialAd != null && this.interstitialAd.isLoaded();
    }

    public boolean showInterstitialIfAllowed() {
        boolean adDisplayed = false;

        if (this.context != null && !AdHelper.isAdFree(context)) {
            if (!AdHelper.isAdRestricted(this.context.getApplicationContext())) {
                if (!this.adsDisabled) {
                    // showInterval must be nonzero, or the modulo throws ArithmeticException. With
                    // interval 3, counters 1, 4, 7 are skipped, and the counter advances on a show or
                    // a skip.
                    if (this.showCounter % this.showInterval != 1) {
                        // A turn where the ad is not loaded leaves the counter unchanged, so the
                        // same turn is tried again on the next call.
                        if (this.isInterstitialReady()) {
                            this.interstitialAd.show();
                            ++this.showCounter;
                            adDisplayed = true;
                        }
                    } else {
                        ++this.showCounter;
                    }
                }
            }
        }

        return adDisplayed;
    }

    public boolean showInterstitial() {
        return this.showInterstitialWithCallback(null);
    }

    public final String md5Hex(String message) {
        try {
            StringBuilder hashString;

            MessageDigest md = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so the digest depends on it for
            // non-ASCII input.
            md.update(message.getBytes());

            byte[] hexDigits = md.digest();

            hashString = new StringBuilder();

            byte[] arr = hexDigits;
            int len = hexDigits.length;

            for (int i = 0; i < len; i++) {
                int part = arr[i];
                // Bytes are signed, so masking turns -1 into 255, giving "ff" rather than the
                // sign-extended "ffffffff".
                part = part & 255;
                String hexPart = Integer.toHexString(part);

                // Pads single-digit values, so byte 10 becomes "0a" and the 16-byte digest always
                // yields 32 hex characters.
                for (; hexPart.length() < 2; hexPart = "0" + hexPart) ;

                hashString.append(hexPart);
            }

            return hashString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // The empty result passes through getHashedDeviceId, where an empty id leads both
            // loaders to send a request with no test device.
            return "";
        }
    }

    public String getHashedDeviceId(Context context, boolean outputHashed) {
        // Hashes the Settings.Secure android_id value and uppercases the hex; with outputHashed
        // false the empty string likewise means no test device is added.
        return outputHashed ? this.md5Hex(Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id")).toUpperCase() : "";
    }

    public AdView loadBanner(Context context, ViewGroup container, boolean outputHashed) {
        return this.loadBannerWithListener(context, container, outputHashed, null);
    }

    public @Nullable
    AdView loadBannerWithListener(Context context, ViewGroup container, boolean outputHashed, BannerListener bannerListener) {
        // Returns null when the user is ad-free or restricted; otherwise it always starts at the
        // high banner type, which BannerAds falls back from on failure.
        return !AdHelper.isAdFree(context.getApplicationContext()) && !AdHelper.isAdRestricted(context.getApplicationContext()) ? BannerAds.createBannerForDevice(context.getApplicationContext(), container, this.getHashedDeviceId(context, outputHashed), false, bannerListener) : null;
    }

    public void loadInterstitial(Context context, int showInterval, boolean showOnClose, boolean outputHashed) {
        // The application context is stored, and the show methods test it for null to tell whether
        // loading was ever requested.
        this.context = context.getApplicationContext();
        this.showInterval = showInterval;

        // The null check makes this a one-time load: buildInterstitial hands the new ad to
        // InterstitialLoadCallback.onAdReady before loading, so interstitialAd is already set on
        // return and later calls only update context and interval.
        if (interstitialAd == null && !AdHelper.isAdFree(context.getApplicationContext()) && !AdHelper.isAdRestricted(context.getApplicationContext())) {
            try {
                InterstitialAds.createInterstitial(context.getApplicationContext(), getHashedDeviceId(context, outputHashed), showOnClose, new InterstitialLoadCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void showRewardedVideo(Context context, RewardListener rewardListener) {
        AdHelper.showRewardedVideo(context, this.rewardedVideoAd, rewardListener);
    }

    public boolean showInterstitialWithCallback(InterstitialCallback callback) {
        boolean adDisplayed = false;

        if (this.context != null && !AdHelper.isAdFree(context)) {
            if (!AdHelper.isAdRestricted(this.context.getApplicationContext())) {
                if (this.isInterstitialReady()) {
                    // Only every showInterval-th request actually shows the ad
                    if (this.showCounter % this.showInterval == 0) {
                        // The callback is kept only when an ad is shown; on a false return the
                        // passed callback is never invoked.
                        this.callback = callback;
                        this.interstitialAd.show();
                        adDisplayed = true;
                    }
                    // The counter advances whether or not the ad was shown, so with interval 3 and
                    // a loaded ad, counters 0, 3 and 6 show while 1, 2, 4 and 5 do not.
                    ++this.showCounter;
                } else if (this.showCounter % this.showInterval < this.showInterval - 1 && this.showCounter % this.showInterval != 0) {
                    ++this.showCounter;
                } else {
                    // Not loaded yet: make the next ready request show the ad
                    this.showCounter = this.showInterval;
                }
            }
        }

        return adDisplayed;
    }

    public void setAdsDisabled(boolean adsDisabled) {
        this.adsDisabled = adsDisabled;
    }

    public void release() {
        if (this.interstitialAd != null) {
            this.interstitialAd = null;
        }

        if (this.callback != null) {
            this.callback = null;
        }

        // Only the static reference is cleared; a caller still holding this object keeps its
        // context and counter.
        instance = null;
    }
}
