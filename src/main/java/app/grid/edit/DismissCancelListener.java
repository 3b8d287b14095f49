/*
 * On dialog cancel, closes the activity's loading dialog, but only when one exists, it is showing
 * and dismissWhenShowing is true.
 */
package app.grid.edit;

import android.content.DialogInterface;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class DismissCancelListener implements DialogInterface.OnCancelListener {
    public final SimpleGridEditActivity activity;
    public final boolean dismissWhenShowing;

    public DismissCancelListener(SimpleGridEditActivity activity, boolean dismissWhenShowing){
        this.activity=activity;
        this.dismissWhenShowing=dismissWhenShowing;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

        // Any failing condition returns early: no dialog, a dialog already hidden, or the flag
        // false. The null test must stay first so isShowing is never called on null.
        if(SimpleGridEditActivity.getLoadingDialog(activity) == null || !SimpleGridEditActivity.getLoadingDialog(activity).isShowing() || !dismissWhenShowing)return;
        SimpleGridEditActivity.getLoadingDialog(activity).dismiss();
    }
}
