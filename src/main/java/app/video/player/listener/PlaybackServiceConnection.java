/*
 * Stores the background service on VideoPlayActivity when the bound service connects, and clears
 * it to null on disconnect. Code such as PlaybackEventHandler checks that reference for null
 * before using the service.
 */
package app.video.player.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenvaro.video.service.VideoPlayBackgroundService;
import com.fenvaro.video.ui.activity.VideoPlayActivity;

public class PlaybackServiceConnection implements ServiceConnection {
    public final VideoPlayActivity activity;

    public PlaybackServiceConnection(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is cast to the service's LocalBinder, which works only for a binding to
        // VideoPlayBackgroundService in the same process.
        VideoPlayActivity.setBackgroundService(this.activity, ((VideoPlayBackgroundService.LocalBinder) iBinder).getService());
    }

    public void onServiceDisconnected(ComponentName componentName) {
        VideoPlayActivity.setBackgroundService(this.activity, (VideoPlayBackgroundService) null);
    }
}
