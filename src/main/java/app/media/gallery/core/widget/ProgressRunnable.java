/*
 * Polls the view's position in a loop that reposts itself every INTERVAL ms and stops the first
 * time the view is not playing.
 */
package app.media.gallery.core.widget;

import com.fenvaro.lib.welnenor.widget.CompatVideoView;

/** While CompatVideoView plays, reports the position (0..1000 of the length) every 200 ms. */
public class ProgressRunnable implements Runnable {
    public static final long INTERVAL = 200;

    public final CompatVideoView view;

    public ProgressRunnable(CompatVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.isPlaying()) {
            return;
        }
        long position = view.getCurrentPosition();
        long duration = view.getDuration();
        // When the duration is 0 or less, the callback is skipped so there is no division by zero,
        // but the loop still reposts.
        if (view.progressListener != null && duration > 0) {
            // Multiplying first keeps precision: position 45000 of duration 90000 gives 500.
            view.progressListener.onProgress((int) (position * 1000 / duration), position, duration);
        }
        view.postDelayed(this, INTERVAL);
    }
}
