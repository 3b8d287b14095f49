/*
 * When the dialog it is attached to is dismissed, notifies the activity if it implements
 * AdHelper.DismissListener. Other activities get no callback, and any exception from the callback
 * is swallowed.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

public final class RateDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public RateDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            if (activity instanceof AdHelper.DismissListener) {
                ((AdHelper.DismissListener) activity).onDismissed();
            }
        } catch (Exception e) {
        }
    }
}
