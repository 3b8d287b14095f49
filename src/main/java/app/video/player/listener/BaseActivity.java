package app.video.player.listener;

import android.support.v7.app.AppCompatActivity;

import app.video.common.MainActivityCallback;

/** Base of the video list activities: while a list is in action mode the activity is locked. */
public class BaseActivity extends AppCompatActivity implements MainActivityCallback {
    public boolean locked;

    public void setLocked(boolean lock) {
        locked = lock;
    }

    @Override
    public void onActionModeChanged(boolean active) {
        setLocked(active);
    }
}
