/*
 * Sets the view to state 2 once preparation finishes, notifies the outer listener, and then reads
 * the video size, applies any pending seek, requests a layout and starts playback.
 */
package app.media.gallery.core.widget;

import android.media.MediaPlayer;

import com.fenvaro.lib.welnenor.widget.CompatVideoView;

/** CompatVideoView's player is prepared: playable, sized, seeked, and started when asked. */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final CompatVideoView view;

    public PreparedListener(CompatVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        view.currentState = 2;
        view.canPause = view.canSeekBackward = view.canSeekForward = true;
        // The outer listener runs before the size is read, so inside it videoWidth and videoHeight
        // still hold their earlier values.
        if (view.preparedListener != null) {
            view.preparedListener.onPrepared(mp);
        }
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        // A value of 0 counts as no pending seek.
        if (view.seekWhenPrepared != 0) {
            view.seekTo(view.seekWhenPrepared);
        }
        if (view.videoWidth != 0 && view.videoHeight != 0) {
            view.requestLayout();
        }
        if (view.targetState == 3) {
            view.start();
        }
    }
}
