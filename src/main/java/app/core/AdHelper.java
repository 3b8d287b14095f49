package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import android.widget.TextView;

import app.ads.promo.core.dialog.PromoDialog;
import net.fenvaro.android.xmlparser.AsyncImageLoader;
import net.fenvaro.android.xmlparser.view.GiftSwitchView;
import app.lib.promotion.core.callback.DialogCallback;
import app.promotion.PromotionHelper;
import app.region.IdRes2;
import kx.photo.editor.effect.R;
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

    public static LoadingView createLoadingView(Context context, app.ads.promo.core.listener.DismissListener listener) {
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

        public LoadingView(Context context, final app.ads.promo.core.listener.DismissListener listener) {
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

    // ---- Store pages and tags ----

    /** This app's tag in the referrers it sends: its package name. */
    public static String getSourceTag() {
        return appContext.getPackageName();
    }

    public static String getReferrerSource() {
        return getSourceTag();
    }

    public static String getAppVersion() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isGooglePlayInstalled(Context context) {
        return PromotionHelper.isGooglePlayInstalled(context);
    }

    /** Opens the store page of the package; the referrer is the "&referrer=..." part of the link. */
    public static void openStore(Activity activity, String packageName, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + referrer));
        if (isGooglePlayInstalled(activity)) {
            intent.setPackage("com.android.vending");
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openMarket(Activity activity, String packageName, String referrer) {
        openStore(activity, packageName, referrer);
    }

    // ---- The exit dialog with rating ----

    /** Told when the exit dialog is dismissed, by an activity that implements it. */
    public interface DismissListener {
        void onDismissed();
    }

    /** Told when the user leaves through the exit dialog, by an activity that implements it. */
    public interface RateListener {
        void onRateCancelled();
    }

    public static Dialog rateDialog;
    public static View exitDialogView;
    public static ImageView[] starViews = new ImageView[5];
    public static ImageView noShowAgainView;
    public static boolean noShowAgainChecked;
    public static int starCount;
    public static RateListener rateListener;
    public static boolean interstitialShown;
    public static boolean keepActivityOpen;
    public static boolean rateRecordDisabled;

    /**
     * On back: the exit dialog asks for a rating until the user has rated or chosen "don't show
     * again"; after that the activity just closes.
     */
    public static void showBackAd(Activity activity) {
        setContext(activity);
        if (getPreferences().getBoolean("APP_RATE", false)) {
            activity.finish();
            return;
        }
        showRateDialog(activity, false, false);
    }

    public static Dialog showRateDialog(Activity activity, boolean keepOpen, boolean recordDisabled) {
        setContext(activity);
        keepActivityOpen = keepOpen;
        rateRecordDisabled = recordDisabled;
        rateListener = activity instanceof RateListener ? (RateListener) activity : null;
        starCount = 0;
        noShowAgainChecked = false;
        exitDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_rate, null);
        RateClickListener clickListener = new RateClickListener(activity);
        int[] starIds = {IdRes2.rate_star_img1, IdRes2.rate_star_img2, IdRes2.rate_star_img3,
                IdRes2.rate_star_img4, IdRes2.rate_star_img5};
        List<WeakReference<ImageView>> stars = new ArrayList<>();
        List<Animation> animations = new ArrayList<>();
        for (int i = 0; i < starIds.length; i++) {
            starViews[i] = (ImageView) exitDialogView.findViewById(starIds[i]);
            starViews[i].setOnClickListener(clickListener);
            stars.add(new WeakReference<>(starViews[i]));
        }
        // The stars light up one after another when the dialog shows, then go out together.
        for (int i = 0; i < starViews.length; i++) {
            ScaleAnimation scale = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(300);
            scale.setStartOffset(i * 100);
            scale.setAnimationListener(new StarAnimationListener(stars, i, animations, scale));
            starViews[i].setAnimation(scale);
            animations.add(scale);
        }
        noShowAgainView = (ImageView) exitDialogView.findViewById(R.id.noshowagain);
        exitDialogView.findViewById(IdRes2.noshowagain_layout).setOnClickListener(clickListener);
        exitDialogView.findViewById(IdRes2.cancel_rate).setOnClickListener(clickListener);
        if (!getExitAdItems().isEmpty()) {
            exitDialogView.findViewById(IdRes2.rl_ad).setVisibility(View.VISIBLE);
            exitDialogView.findViewById(IdRes2.rl_ad).setOnClickListener(clickListener);
            exitDialogView.findViewById(IdRes2.btn_install).setOnClickListener(clickListener);
            AdItem exitAd = (AdItem) getExitAdItems().get(0);
            if (exitAd.getIconUrl() != null && !exitAd.getIconUrl().isEmpty()) {
                IconLoader.load(exitAd.getIconUrl(), cachePath + exitAd.getPackageName(), new ExitDialogIconCallback());
            }
        }
        rateDialog = new Dialog(activity);
        rateDialog.setContentView(exitDialogView);
        rateDialog.setOnShowListener(new AnimationStartListener(animations));
        rateDialog.setOnDismissListener(new RateDismissListener(activity));
        rateDialog.show();
        return rateDialog;
    }

    public static View getExitDialogView() {
        return exitDialogView;
    }

    public static Dialog getRateDialog() {
        return rateDialog;
    }

    public static ImageView getNoShowAgainView() {
        return noShowAgainView;
    }

    public static boolean isNoShowAgainChecked() {
        return noShowAgainChecked;
    }

    public static void setNoShowAgainChecked(boolean checked) {
        noShowAgainChecked = checked;
    }

    public static int getStarCount() {
        return starCount;
    }

    public static void setStarCount(int count) {
        starCount = count;
    }

    public static RateListener getRateListener() {
        return rateListener;
    }

    public static void setInterstitialShown(boolean shown) {
        interstitialShown = shown;
    }

    public static boolean isKeepActivityOpen() {
        return keepActivityOpen;
    }

    public static boolean isRateRecordDisabled() {
        return rateRecordDisabled;
    }

    public static ImageView getStarView1() {
        return starViews[0];
    }

    public static ImageView getStarView2() {
        return starViews[1];
    }

    public static ImageView getStarView3() {
        return starViews[2];
    }

    public static ImageView getStarView4() {
        return starViews[3];
    }

    public static ImageView getStarView5() {
        return starViews[4];
    }

    // ---- Promotion lists ----

    public static ArrayList<AdItem> dialogItems = new ArrayList<>();
    public static ArrayList<AdItem> giftItems = new ArrayList<>();
    public static ArrayList<AdItem> eqItems = new ArrayList<>();

    /** The app list of the gallery (WelneNorActivity's APP mode) is the gift list. */
    public static void setAdItems(ArrayList<AdItem> items) {
        setGiftItems(items);
    }

    public static void setDialogItems(ArrayList<AdItem> items) {
        dialogItems = items;
    }

    public static void setGiftItems(ArrayList<AdItem> items) {
        giftItems = items;
    }

    public static void setEqItems(ArrayList<AdItem> items) {
        eqItems = items;
    }

    /** The exit dialog offers the first app of the start-up dialog's list. */
    public static List getExitAdItems() {
        return dialogItems;
    }

    // ---- Promotion config ----

    /** Where the config files and images are kept: files/promotion/ (set by init). */
    public static String cachePath;
    public static String imageBaseUrl;
    /**
     * The config server's base URL. The maker's server can't be had: runs point the preference
     * "promotion_base_url" at this machine (a file:// folder or a loopback server).
     */
    public static String baseUrl = "";
    public static String netMusicXmlName = "V2/PhotoAppList.xml";
    public static boolean localConfigLoaded;
    public static ParseCallback netMusicListener;
    public static Activity activity;

    public static SharedPreferences getPromotionPrefs() {
        return appContext.getSharedPreferences("promotion", Context.MODE_PRIVATE);
    }

    /** Reads the kept config, then fetches the current one from baseUrl. */
    public static void init(Context context) {
        setContext(context);
        String dir = appContext.getFilesDir().getAbsolutePath() + "/promotion";
        cachePath = dir + "/";
        imageBaseUrl = cachePath;
        baseUrl = getPreferences().getString("promotion_base_url", baseUrl);
        new ConfigLoader(dir, appContext.getPackageManager()).run();
        localConfigLoaded = true;
    }

    public static void setActivity(Activity current) {
        activity = current;
        setContext(current);
    }

    /** The gallery's app list: fetched as name under baseUrl, handed to the listener. */
    public static void loadAppList(ParseCallback listener, Activity current, String name) {
        setActivity(current);
        netMusicListener = listener;
        netMusicXmlName = name;
    }

    /** Without a listener, the fetched app list becomes the gift list. */
    public static ParseCallback getNetMusicListener() {
        if (netMusicListener != null) {
            return netMusicListener;
        }
        return new ParseCallback() {
            @Override
            public void onItemsLoaded(ArrayList<AdItem> items) {
                setGiftItems(items);
            }
        };
    }

    /** The start-up dialog shows the apps of its list in turn, one per start. */
    public static int getDialogItemIndex() {
        return dialogItems.isEmpty() ? 0 : getPreferences().getInt("dialog_index", 0) % dialogItems.size();
    }

    public static PromoDialog showStartAd(Activity current) {
        setActivity(current);
        if (dialogItems.isEmpty() || isAdFree(current)) {
            return null;
        }
        AdItem item = dialogItems.get(getDialogItemIndex());
        getPreferences().edit().putInt("dialog_index", getDialogItemIndex() + 1).apply();
        PromoDialog dialog = new PromoDialog(current, item);
        dialog.show();
        return dialog;
    }

    public static boolean isResumeAdReady() {
        return AdManager.getInstance().isInterstitialReady();
    }

    public static void showResumeAd(Activity current) {
        AdManager.getInstance().showInterstitial();
    }

    public static void release() {
        activity = null;
        AdManager.getInstance().release();
    }

    // ---- Gifts ----

    public static AdItem currentGift;

    /** Gifts are offered while the store is installed and the list has apps. */
    public static boolean isGiftAvailable(Context context) {
        return isGooglePlayInstalled(context) && !giftItems.isEmpty();
    }

    /** Gifts are promotion, so they go with the ads. */
    public static boolean isGiftHidden() {
        return appContext == null || isAdFree(appContext);
    }

    /** The next gift of the list, after the current one. */
    public static void nextGift() {
        if (giftItems.isEmpty()) {
            currentGift = null;
            return;
        }
        int next = currentGift == null ? 0 : (giftItems.indexOf(currentGift) + 1) % giftItems.size();
        currentGift = giftItems.get(next);
    }

    /** Shows the current gift in a shortcut (type 1 drawer, 2 rotation); a tap opens its store page. */
    public static void showGift(Activity current, View view, final ImageView icon, TextView title, int type) {
        if (currentGift == null) {
            nextGift();
        }
        if (currentGift == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        title.setText(currentGift.getTitle());
        if (currentGift.getIconUrl() != null && !currentGift.getIconUrl().isEmpty()) {
            AsyncImageLoader.loadImage(currentGift.getIconUrl(), cachePath + currentGift.getPackageName(), bitmap -> {
                if (bitmap != null) {
                    icon.setImageBitmap(bitmap);
                }
            });
        }
        view.setOnClickListener(new GiftShortcutClickListener(current, type, view, icon, title));
    }

    /** Starts the gift rotation of a toolbar view; a tap opens the shown gift's store page. */
    public static void bindGiftView(Activity current, GiftSwitchView giftView) {
        giftView.setOnClickListener(new GiftToolbarClickListener(giftView, current));
        giftView.start(null);
    }
}
