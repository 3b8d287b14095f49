/*
 * Copies each buffering percentage the player reports into the view's bufferPercentage field,
 * replacing the previous value; nothing else on the view is read or changed.
 */
package app.media.gallery.core.widget;

import android.media.MediaPlayer;

import com.fenvaro.lib.welnenor.widget.CompatVideoView;

/** Keeps CompatVideoView's buffered percentage. */
public class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    public final CompatVideoView view;

    public BufferingUpdateListener(CompatVideoView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        view.bufferPercentage = percent;
    }
}
