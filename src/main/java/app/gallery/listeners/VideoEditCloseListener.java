/*
 * Click handler that finishes the video edit picker activity.
 */
package app.gallery.listeners;

import android.view.View;

import com.fenvaro.lib.welnenor.activitys.WelneNorVideoEditPickerActivity;

public class VideoEditCloseListener implements View.OnClickListener {

    private final WelneNorVideoEditPickerActivity activity;

    public VideoEditCloseListener(WelneNorVideoEditPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
