/*
 * Dialog button handler that calls the permission activity's openAppSettings, whichever button was
 * pressed.
 */
package app.gallery.listeners;

import android.content.DialogInterface;

import com.fenvaro.lib.welnenor.activitys.PermissionActivity;

public class PermissionRetryListener implements DialogInterface.OnClickListener {

    private final PermissionActivity activity;

    public PermissionRetryListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openAppSettings();
    }
}
