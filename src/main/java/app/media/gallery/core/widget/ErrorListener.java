/*
 * Sets both of the view's states to -1 when the player fails, then forwards what and extra to the
 * view's error listener, if one is set.
 */
package app.media.gallery.core.widget;

import android.media.MediaPlayer;

import com.fenvaro.lib.welnenor.widget.CompatVideoView;

/** CompatVideoView's player failed. */
public class ErrorListener implements MediaPlayer.OnErrorListener {
    public final CompatVideoView view;

    public ErrorListener(CompatVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        view.currentState = -1;
        view.targetState = -1;
        if (view.errorListener != null) {
            view.errorListener.onError(mp, what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
