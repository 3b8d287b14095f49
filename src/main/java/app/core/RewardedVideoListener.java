/*
 * Relays rewarded-video events to an optional listener and adds the app's own handling around
 * them. When a show is pending, a load triggers the show, and a failed load shows a message
 * instead. A closed video starts loading the next one. A reward adds coins to the shared
 * preferences. The pending-show, loading-view and restore-dialog state lives in AdHelper and is
 * shared with the unlock dialog callback.
 */
package app.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.splash.config.SplashConfig;
import app.region.StringRes;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class RewardedVideoListener implements RewardedVideoAdListener {

    public final RewardedVideoAd rewardedAd;
    public final RewardListener listener;
    public final Context context;
    public final String placement;
    public final SplashConfig info;

    public RewardedVideoListener(RewardedVideoAd rewardedAd,
                          RewardListener listener,
                          Context context,
                          String placement,
                          SplashConfig info) {
        this.rewardedAd = rewardedAd;
        this.listener = listener;
        this.context = context;
        this.placement = placement;
        this.info = info;
    }

    public final void finishVideoAd() {
        // Hands the same ad, placement, config and listener back to AdHelper and requests another
        // load, so a new video can be ready for the next watch.
        AdHelper.setRewardedListener(context, rewardedAd, placement, info, listener);
        AdHelper.loadRewardedVideo(rewardedAd, placement);
    }

    public final void grantCoins() {
        // This is the starting balance when nothing is stored: the config's offset, or 5 without a
        // config.
        int offset = info == null
                ? 5
                : info.getOffset();
        // Each reward adds 10. For example, with no config and no stored value, 5 + 10 stores 15.
        SharedPrefsHelper.putSharedValue(context,
                "ads_coins",
                10 + (Integer) SharedPrefsHelper.getSharedValue(context, "ads_coins", offset));
        Toast.makeText(context, context.getResources().getString(StringRes.get_coins_success), Toast.LENGTH_LONG).show();
    }

    @Override public void onRewardedVideoAdClosed() {
        finishVideoAd();

        if (this.listener != null) {
            this.listener.onVideoClosed();
        }
    }

    @Override public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.i(TAG, "load rewarded video failed");
        // Only a watch the user asked for (a pending show) hears of the failure; a preload stays quiet.
        if (AdHelper.isPendingShow()) {
            AdHelper.setPendingShow(false);
            Toast.makeText(this.context, "Load video failed, please try again later", Toast.LENGTH_SHORT).show();
        }

        // Unlike the loaded path, the restore flag isn't cleared here. A dismiss of the loading
        // view can still re-show the unlock dialog.
        if (AdHelper.getLoadingView() != null) {
            AdHelper.getLoadingView().hide();
        }

        if (this.listener != null) {
            this.listener.onVideoFailedToLoad();
        }
    }

    @Override public void onRewardedVideoAdLeftApplication() {
        if (this.listener != null) {
            this.listener.onVideoLeftApplication();
        }
    }

    @Override public void onRewardedVideoAdLoaded() {
        Log.i(TAG, "load rewarded video successful");

        if (AdHelper.isPendingShow()) {
            AdHelper.setPendingShow(false);

            if (AdHelper.getLoadingView() != null) {
                AdHelper.getLoadingView().hide();
                // Clearing the flag makes the redisplay listener skip re-showing the unlock dialog
                // over the video that is about to play.
                AdHelper.setRestoreDialog(false);
            }

            if (rewardedAd != null && rewardedAd.isLoaded()) {
                rewardedAd.show();
            }
        }

        if (this.listener != null) {
            this.listener.onVideoLoaded();
        }
    }

    @Override public void onRewardedVideoAdOpened() {
        if (this.listener != null) {
            this.listener.onVideoOpened();
        }
    }

    @Override public void onRewardedVideoStarted() {
        if (this.listener != null) {
            this.listener.onVideoStarted();
        }
    }

    @Override public void onRewarded(RewardItem rewardItem) {
        grantCoins();

        if (this.listener != null) {
            this.listener.onRewarded();
        }
    }

    @Override public void onRewardedVideoCompleted() {

    }

    private static final String TAG = "PromotionGmsAds";
}
