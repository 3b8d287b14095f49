package app.video.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The permission to draw the floating window over other apps. */
public class PausableSync {
    public static final int REQUEST_CODE = 0x0f10;
    public static PausableSync instance;

    public static PausableSync getInstance() {
        if (instance == null) {
            instance = new PausableSync();
        }
        return instance;
    }

    public boolean isGranted(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    /** Opens the system screen where the user allows this app to draw over others. */
    public void request(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
