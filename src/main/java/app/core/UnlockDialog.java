/*
 * Builds the dialog that lets the user unlock with coins or watch a video for more. A config gives
 * the unlock layout and lets its texts and icons override the defaults. A null config gives the
 * remove-ads layout. When the dialog is created, it inflates the layout and fills the texts. It
 * enables the unlock button only when the balance reaches the required amount, and it wires three
 * click listeners. Those listeners call the callback, which must be set before the user taps.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.splash.config.SplashConfig;
import app.resource2.DrawableRes;
import app.region.IdRes2;
import app.region.LayoutRes2;
import app.region.StringRes;

public class UnlockDialog extends Dialog {

    public Context context;
    public RelativeLayout removeAdsLayout, watchVideoLayout;
    public TextView coinsText;
    /**
     * These values are passed in at construction and used only to draw the dialog. The balance
     * itself lives in shared preferences.
     */
    public int coins, requiredCoins;
    public TextView line1Text, line2Text, line3Text;
    public ImageView removeAdsIcon, watchVideoIcon, closeButton;
    public TextView removeAdsLabel, watchVideoLabel;
    public SplashConfig info;
    public UnlockDialogCallback callback;

    public interface UnlockDialogCallback {
        void onWatchVideo(Dialog dialog);

        void onUnlock(Dialog dialog);

        void onClose(Dialog dialog);
    }

    public UnlockDialog(Context context, int coins, int requiredCoins, SplashConfig info) {
        super(context);
        this.context = context;
        this.coins = coins;
        this.requiredCoins = requiredCoins;
        this.info = info;
    }

    /**
     * These static accessors let the click listeners reach the dialog's context, config and
     * callback.
     */
    public static  Context contextOf(UnlockDialog dialog) {
        return dialog.context;
    }

    public static SplashConfig infoOf(UnlockDialog dialog) {
        return dialog.info;
    }

    public static  UnlockDialogCallback callbackOf(UnlockDialog dialog) {
        return dialog.callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populate();
    }

    public void populate() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // The choice of layout follows the same null check on the config that the callbacks use to
        // pick between unlock and remove ads.
        if (info != null) {
            view = inflater.inflate(LayoutRes2.unlock_ads, null);
        } else {
            view = inflater.inflate(LayoutRes2.remove_ads, null);
        }
        setContentView(view);
        bindViews(view);
    }

    public final void bindViews(View view) {
        removeAdsLayout = (RelativeLayout) view.findViewById(IdRes2.rl_remove_ads);
        watchVideoLayout = (RelativeLayout) view.findViewById(IdRes2.rl_watch_video);
        line1Text = (TextView) view.findViewById(IdRes2.line1);
        line2Text = (TextView) view.findViewById(IdRes2.line2);
        line3Text = (TextView) view.findViewById(IdRes2.line3);
        removeAdsIcon = (ImageView) view.findViewById(IdRes2.iv_remove_ads);
        watchVideoIcon = (ImageView) view.findViewById(IdRes2.iv_watch_video);
        removeAdsLabel = (TextView) view.findViewById(IdRes2.tv_remove_ads);
        watchVideoLabel = (TextView) view.findViewById(IdRes2.tv_watch_video);

        if (info != null) {
            if (info.getTitle() != null && !info.getTitle().isEmpty()) {
                line1Text.setText(info.getTitle());
            } else {
                // A '?' in the fallback string is replaced with the required count. For example,
                // 50 turns "? coins" into "50 coins".
                line1Text.setText(context.getResources().getString(StringRes.unlock_tip1).replace("?", String.valueOf(requiredCoins)));
            }
            if (info.getSubtitle() != null && !info.getSubtitle().isEmpty()) {
                line2Text.setText(info.getSubtitle());
            } else {
                line2Text.setText(context.getResources().getString(StringRes.unlock_tip2).replace("?", String.valueOf(requiredCoins)));
            }

            if (info.getLinkUrl() != null && !info.getLinkUrl().isEmpty()) {
                line3Text.setText(info.getLinkUrl());
                line3Text.setVisibility(View.VISIBLE);
            } else {
                line3Text.setVisibility(View.GONE);
            }

            // A non-zero priority is used directly as a drawable resource id. Zero falls back to
            // the default icon. Mode does the same for the video icon.
            if (info.getPriority() != 0) {
                removeAdsIcon.setImageDrawable(getContext().getResources().getDrawable(info.getPriority()));
            } else {
                removeAdsIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.unlock_theme_icon01));
            }

            if (info.getMode() != 0) {
                watchVideoIcon.setImageDrawable(getContext().getResources().getDrawable(info.getMode()));
            } else {
                watchVideoIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.remove_ads_icon02));
            }

            // The config's icon URL text is shown as the unlock label, not loaded as an image.
            if (info.getIconUrl() != null && !info.getIconUrl().isEmpty()) {
                removeAdsLabel.setText(info.getIconUrl());
            } else {
                removeAdsLabel.setText(getContext().getResources().getString(StringRes.unlock_text));
            }

            if (info.getLabel() != null && !info.getLabel().isEmpty()) {
                watchVideoLabel.setText(info.getLabel());
            } else {
                watchVideoLabel.setText(getContext().getResources().getString(StringRes.get_coins));
            }
        }

        coinsText = (TextView) view.findViewById(IdRes2.ads_coins);
        coinsText.setText(context.getResources().getString(StringRes.my_coins) + " : " + coins);
        closeButton = (ImageView) view.findViewById(IdRes2.iv_close_dialog);

        if (coins >= requiredCoins) {
            if (info != null) {
                removeAdsLayout.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.unlock_adsbutton01_selector));

                if (info.getSubtitle() != null && !info.getSubtitle().isEmpty()) {
                    // In unlock mode, " ?" is appended to the subtitle, or to the unlock text when
                    // there is no subtitle.
                    line2Text.setText(info.getSubtitle() + " ?");
                } else {
                    line2Text.setText(context.getResources().getString(StringRes.unlock_text) + " ?");
                }
            } else {
                removeAdsLayout.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.remove_adsbutton01_selector));
                line2Text.setText(context.getResources().getString(StringRes.remove_ads_tip2));
            }
            removeAdsLayout.setEnabled(true);
        } else {
            if (info != null) {
                if (info.getIconUrl() != null && !info.getIconUrl().isEmpty()) {
                    removeAdsLabel.setText(info.getIconUrl());
                } else {
                    removeAdsLabel.setText(getContext().getResources().getString(StringRes.unlock_text));
                }
            } else {
                removeAdsLabel.setText(getContext().getResources().getString(StringRes.remoce_ads_text));
            }

            removeAdsLayout.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.remove_ads_button01_off));
            removeAdsLayout.setEnabled(false);
        }
        // The listeners are attached even when the layout is disabled, and a disabled view doesn't
        // fire its click listener.
        removeAdsLayout.setOnClickListener(new UnlockClickListener(this));
        watchVideoLayout.setOnClickListener(new WatchVideoClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Stretches the dialog to the full display width in pixels. This runs after the content is
        // set, because getWindow is used.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
    }

    public void setCallback (UnlockDialogCallback callback) {
        this.callback = callback;
    }

}
