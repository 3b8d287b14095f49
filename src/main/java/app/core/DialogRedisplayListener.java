/*
 * After the loading view closes, this listener re-shows the unlock dialog unless a loaded video
 * cleared the restore flag.
 */
package app.core;

import android.app.Dialog;

import app.ads.promo.core.listener.DismissListener;

/**
 * Re-shows {@link #dialog} once the loading view is dismissed, if requested.
 */
public class DialogRedisplayListener implements DismissListener {

    public final RemoveAdsDialogCallback owner;
    public final Dialog dialog;

    public DialogRedisplayListener(RemoveAdsDialogCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override public void onDismiss() {
        AdHelper.setPendingShow(false);
        if (AdHelper.isRestoreDialog()) {
            try {
                // A failed re-show is only printed, and the flag reset below still runs.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Resetting to true makes the next dismiss re-show by default. Only the video-loaded path
        // clears it again.
        AdHelper.setRestoreDialog(true);
    }
}
