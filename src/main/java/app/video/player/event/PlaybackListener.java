package app.video.player.event;

import android.os.Bundle;

/** Hears the events the covers send to the host (1001 back ... 1050 error shown). */
public interface PlaybackListener {
    void onControlEvent(int eventCode, Bundle bundle);
}
