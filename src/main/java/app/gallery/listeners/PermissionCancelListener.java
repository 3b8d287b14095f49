/*
 * Dialog button handler that finishes the permission activity, whichever dialog or button
 * triggered it.
 */
package app.gallery.listeners;

import android.content.DialogInterface;

import com.fenvaro.lib.welnenor.activitys.PermissionActivity;

public class PermissionCancelListener implements DialogInterface.OnClickListener {

    private final PermissionActivity activity;

    public PermissionCancelListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
