/*
 * Sets the view's current and target state to 5 when playback ends, calls scheduleProgressUpdate,
 * and then passes the event to the view's own completion listener if it has one.
 */
package app.media.gallery.core.widget;

import android.media.MediaPlayer;

import com.fenvaro.lib.welnenor.widget.CompatVideoView;

/** CompatVideoView's playback reached the end. */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final CompatVideoView view;

    public CompletionListener(CompatVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Both states are set before the outer listener runs, so that listener already sees 5.
        view.currentState = 5;
        view.targetState = 5;
        view.scheduleProgressUpdate();
        if (view.completionListener != null) {
            view.completionListener.onCompletion(mp);
        }
    }
}
