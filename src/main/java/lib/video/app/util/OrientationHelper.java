package lib.video.app.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * The player screen's orientation: fixed portrait or landscape, toggled by the fullscreen button,
 * and, while enabled, following the sensor (a turned phone turns the picture).
 */
public class OrientationHelper extends OrientationEventListener {
    public final Activity activity;
    public boolean portrait = true;

    public OrientationHelper(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** Switches between portrait and landscape. */
    public void toggle() {
        setPortrait(!portrait);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        boolean nowPortrait = orientation < 45 || orientation > 315 || (orientation > 135 && orientation < 225);
        if (nowPortrait != portrait) {
            setPortrait(nowPortrait);
        }
    }
}
