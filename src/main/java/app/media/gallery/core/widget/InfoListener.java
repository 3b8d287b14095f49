/*
 * Forwards every info event, with its what and extra codes unchanged, to the view's info listener,
 * and leaves the view's state alone.
 */
package app.media.gallery.core.widget;

import android.media.MediaPlayer;

import com.fenvaro.lib.welnenor.widget.CompatVideoView;

/** Passes the player's info events to CompatVideoView's listener. */
public class InfoListener implements MediaPlayer.OnInfoListener {
    public final CompatVideoView view;

    public InfoListener(CompatVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (view.infoListener != null) {
            view.infoListener.onInfo(mp, what, extra);
        }
        // True is returned even when no listener is set.
        return true;
    }
}
