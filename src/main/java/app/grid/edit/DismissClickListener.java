/*
 * Dialog button handler that dismisses the activity's loading dialog when the activity has one,
 * whichever button index was pressed.
 */
package app.grid.edit;

import android.content.DialogInterface;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final SimpleGridEditActivity activity;
    public final boolean dismissWhenShowing;

    public DismissClickListener(SimpleGridEditActivity activity, boolean dismissWhenShowing){
        this.activity=activity;
        this.dismissWhenShowing=dismissWhenShowing;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Returns early when there is no loading dialog, so the dismiss calls below never run on
        // null.
        if(SimpleGridEditActivity.getLoadingDialog(activity) == null) return;
        if(SimpleGridEditActivity.getLoadingDialog(activity) == null || !SimpleGridEditActivity.getLoadingDialog(activity).isShowing() || !dismissWhenShowing)SimpleGridEditActivity.getLoadingDialog(activity).dismiss();
        else  SimpleGridEditActivity.getLoadingDialog(activity).dismiss();
    }
}
