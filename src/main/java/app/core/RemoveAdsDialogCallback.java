/*
 * Carries out the unlock dialog's three actions. Watch video shows a loaded rewarded ad. If none
 * is loaded, it marks a pending show and puts up a loading view, and the video listener shows the
 * ad once it loads. Unlock and close both dismiss the dialog and tell the listener. A null config
 * means remove-ads mode: unlocking then stores a flag and uses the remove-ads message.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import app.splash.config.SplashConfig;
import app.region.StringRes;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Handles the unlock dialog's watch-video, unlock and close actions.
 */
public final class RemoveAdsDialogCallback implements UnlockDialog.UnlockDialogCallback {

    public final SplashConfig info;
    public final Context context;
    public final RewardListener listener;
    public final RewardedVideoAd rewardedAd;

    public RemoveAdsDialogCallback(SplashConfig info, Context context, RewardListener listener, RewardedVideoAd rewardedAd) {
        this.info = info;
        this.context = context;
        this.listener = listener;
        this.rewardedAd = rewardedAd;
    }

    @Override public void onWatchVideo(Dialog whatDialog) {
        // With a loaded ad, the dialog is dismissed only after show returns. A throw from show
        // leaves the dialog open.
        if (this.rewardedAd != null && this.rewardedAd.isLoaded()) {
            try {
                this.rewardedAd.show();
                whatDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The pending flag tells the video listener to show the ad as soon as it loads. The
            // redisplay listener brings the dialog back if the loading view closes first.
            AdHelper.setPendingShow(true);
            AdHelper.setLoadingView(AdHelper.createLoadingView(context, new DialogRedisplayListener(this, whatDialog)));
            try {
                whatDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void onUnlock(Dialog whatDialog) {
        // Remove-ads mode only: the flag is written through the shared preferences helper.
        if (info == null) {
            SharedPrefsHelper.putSharedValue(context, "is_remove_ads", true);
            SharedPrefsHelper.getSharedValue(context, "is_remove_ads", false);
        }

        Toast.makeText(context,
                context.getResources().getString(info == null ? StringRes.remove_ads_success : StringRes.unlock_success),
                Toast.LENGTH_SHORT).show();

        try {
            whatDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is optional, and a null listener just skips the notification.
        if (listener != null) {
            listener.onUnlocked();
        }
    }

    @Override public void onClose(Dialog whatDialog) {
        try {
            whatDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onDialogClosed();
        }
    }
}
