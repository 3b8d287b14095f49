package app.core;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * Finishes the hosting activity (if any) once the pop-up window is dismissed.
 */
public final class FinishOnDismissListener implements PopupWindow.OnDismissListener {

    public final Activity activity;

    public FinishOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null activity makes dismissal a no-op.
     */
    @Override public void onDismiss() {
        if (activity != null) {
            activity.finish();
        }
    }
}
