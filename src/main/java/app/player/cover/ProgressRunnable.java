/*
 * Seeks the GestureCover's player to its resume position, passed under "key_int", and skips the
 * seek when that position is negative.
 */
package app.player.cover;

import android.os.Bundle;

import app.pool.BundleFactory;

public class ProgressRunnable implements Runnable {
    public final GestureCover host;

    public ProgressRunnable(GestureCover host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (GestureCover.getResumePosition(host) < 0) {
            return;
        }
        Bundle bundle = BundleFactory.create();
        bundle.putInt("key_int", GestureCover.getResumePosition(host));
        host.seekTo(bundle);
    }
}
