/*
 * Stores the new video size in the view and requests a layout whenever the player reports a size
 * change.
 */
package app.media.gallery.core.widget;

import android.media.MediaPlayer;

import com.fenvaro.lib.welnenor.widget.CompatVideoView;

/** Resizes CompatVideoView to the video. */
public class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final CompatVideoView view;

    public VideoSizeChangedListener(CompatVideoView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is read back from the player, and the width and height arguments go unused.
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        // If either side is 0, no layout is requested, but the zero is still stored in the view.
        if (view.videoWidth != 0 && view.videoHeight != 0) {
            view.requestLayout();
        }
    }
}
