package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Arrays;
import java.util.Locale;

import app.ads.promo.core.listener.DismissListener;
import app.lib.promotion.core.callback.DialogCallback;
import app.splash.config.SplashConfig;
import app.rate.splash.SplashActivity;
import app.region.RegionConstants;
import promotion.ads.AdManager;
import promotion.ads.InterstitialCallback;

/**
 * The app's hub for ads and promotion: its preferences and switches, the splash's ad calls, and
 * the dialogs and lists of the cross-promotion. The ad network behind it is a stand-in in which no
 * ad ever fills.
 */
public class AdHelper {

    /** The context of the app, kept from the last call that passes one. */
    public static Context appContext;

    public static void setContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences("ad_helper", Context.MODE_PRIVATE);
    }

    public static boolean isShowSplash(Context context) {
        setContext(context);
        return getPreferences().getBoolean("show_splash", true);
    }

    public static void setShowSplash(Context context, boolean show) {
        setContext(context);
        getPreferences().edit().putBoolean("show_splash", show).apply();
    }

    /** Ads are removed once the remove-ads dialog has stored its flag. */
    public static boolean isAdFree(Context context) {
        return (Boolean) SharedPrefsHelper.getSharedValue(context, "is_remove_ads", false);
    }

    /** Ads are not shown in the countries of the eu_country list, where that list is present. */
    public static boolean isAdRestricted(Context context) {
        String[] countries;
        try {
            countries = context.getResources().getStringArray(RegionConstants.eu_country);
        } catch (Resources.NotFoundException e) {
            return false;
        }
        return Arrays.asList(countries).contains(Locale.getDefault().getCountry());
    }

    public static boolean isAdEnabled(Context context) {
        return !isAdFree(context) && !isAdRestricted(context);
    }

    /** An interstitial is not reloaded after it closes once ads are off. */
    public static boolean isReloadBlocked() {
        return appContext == null || !isAdEnabled(appContext);
    }

    /**
     * The ad config says whether the splash asks for consent. The config server is the ad
     * network's and can't be had, so the answer is the default: it does.
     */
    public static void requestAdConfig(Context context, DialogCallback callback) {
        setContext(context);
        callback.onResult(true);
    }

    /** Starts loading the splash interstitial; the callback runs when a shown ad closes. */
    public static void loadAd(Activity activity, InterstitialCallback callback) {
        setContext(activity);
        AdManager.getInstance().loadInterstitial(activity, 1, false, false);
        AdManager.getInstance().callback = callback;
    }

    public static void openMainActivity(Activity activity, boolean firstTime) {
        Intent intent = new Intent(activity, ((SplashActivity) activity).getNextActivityClass());
        intent.putExtra("splash_show_first_time", firstTime);
        activity.startActivity(intent);
    }

    // ---- Rewarded video and the unlock / remove-ads dialog ----

    /** The rewarded video's ad unit, kept in the ad kit's hidden table; nothing is decoded. */
    public static String rewardedAdUnitId;
    public static boolean pendingShow;
    public static boolean restoreDialog = true;
    public static LoadingView loadingView;
    public static RewardedVideoAd currentRewardedAd;
    public static String currentPlacement;

    public static boolean isPendingShow() {
        return pendingShow;
    }

    public static void setPendingShow(boolean pending) {
        pendingShow = pending;
    }

    public static boolean isRestoreDialog() {
        return restoreDialog;
    }

    public static void setRestoreDialog(boolean restore) {
        restoreDialog = restore;
    }

    public static LoadingView getLoadingView() {
        return loadingView;
    }

    public static LoadingView createLoadingView(Context context, DismissListener listener) {
        return new LoadingView(context, new DismissDelegate(listener));
    }

    /**
     * Shows the loading view while a video is awaited; a show that waits for a video that is not
     * loaded asks for it again.
     */
    public static void setLoadingView(LoadingView view) {
        loadingView = view;
        if (view != null) {
            view.show();
            if (pendingShow && currentRewardedAd != null && !currentRewardedAd.isLoaded()) {
                loadRewardedVideo(currentRewardedAd, currentPlacement);
            }
        }
    }

    public static void setRewardedListener(Context context, RewardedVideoAd rewardedAd, String placement,
                                           SplashConfig info, RewardListener listener) {
        currentRewardedAd = rewardedAd;
        currentPlacement = placement;
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoListener(rewardedAd, listener, context, placement, info));
    }

    public static void loadRewardedVideo(RewardedVideoAd rewardedAd, String placement) {
        if (rewardedAd != null && !rewardedAd.isLoaded()) {
            rewardedAd.loadAd(placement, new AdRequest.Builder().build());
        }
    }

    /** The remove-ads dialog: 50 coins remove the ads; a watched video earns coins. */
    public static void showRewardedVideo(Context context, RewardedVideoAd rewardedAd, RewardListener listener) {
        showUnlockDialog(context, rewardedAd, null, listener);
    }

    /** The unlock dialog of the config: its price (timeout) unlocks; a watched video earns coins. */
    public static void showRewardedVideo(Context context, SplashConfig info, RewardListener listener) {
        showUnlockDialog(context, AdManager.getInstance().rewardedVideoAd, info, listener);
    }

    public static UnlockDialog showUnlockDialog(Context context, RewardedVideoAd rewardedAd, SplashConfig info,
                                                RewardListener listener) {
        setContext(context);
        if (rewardedAd == null) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
            AdManager.getInstance().rewardedVideoAd = rewardedAd;
        }
        setRewardedListener(context, rewardedAd, rewardedAdUnitId, info, listener);
        loadRewardedVideo(rewardedAd, rewardedAdUnitId);
        int coins = (Integer) SharedPrefsHelper.getSharedValue(context, "ads_coins", info == null ? 5 : info.getOffset());
        UnlockDialog dialog = new UnlockDialog(context, coins, info == null ? 50 : info.getTimeout(), info);
        dialog.setCallback(new RemoveAdsDialogCallback(info, context, listener, rewardedAd));
        dialog.show();
        return dialog;
    }

    /**
     * A full-window progress popup shown while a rewarded video is awaited; it swallows keys, and
     * its listener hears when it goes.
     */
    public static class LoadingView {
        public final PopupWindow popup;
        public final View anchor;
        public final Handler handler;

        public LoadingView(Context context, final DismissListener listener) {
            FrameLayout content = new FrameLayout(context);
            ProgressBar progress = new ProgressBar(context);
            content.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.setFocusableInTouchMode(true);
            content.setOnKeyListener(new KeyEventBlocker());
            popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : null;
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        listener.onDismiss();
                    }
                }
            };
        }

        public void show() {
            if (anchor != null) {
                popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        }

        public boolean isShowing() {
            return popup.isShowing();
        }

        public void hide() {
            handler.post(new PopupDismissRunnable(popup, handler));
            if (loadingView == this) {
                loadingView = null;
            }
        }
    }
}
