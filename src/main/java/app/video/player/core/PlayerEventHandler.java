package app.video.player.core;

import android.os.Bundle;

/**
 * Acts on the requests that covers send as receiver events. Subclasses may react to any other
 * event code after calling this.
 */
public class PlayerEventHandler {
    public static final int REQUEST_PAUSE = -66001;
    public static final int REQUEST_RESUME = -66003;
    public static final int REQUEST_SEEK = -66005;
    public static final int REQUEST_RETRY = -66011;
    public static final int REQUEST_TIMER_UPDATE = -66015;
    public static final int REQUEST_STOP_TIMER = -66016;

    public void onEvent(EventSource eventSource, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case REQUEST_PAUSE:
                eventSource.pause();
                break;
            case REQUEST_RESUME:
                eventSource.resume();
                break;
            case REQUEST_SEEK:
                if (bundle != null) {
                    eventSource.seekTo(bundle.getInt("key_int"));
                }
                break;
            case REQUEST_RETRY:
                eventSource.retry(bundle == null ? 0 : bundle.getInt("current_position"));
                break;
            case REQUEST_TIMER_UPDATE:
                eventSource.setTimerEnabled(true);
                break;
            case REQUEST_STOP_TIMER:
                eventSource.setTimerEnabled(false);
                break;
        }
    }
}
