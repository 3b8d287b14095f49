/*
 * Runnable that seeks the owner to its stored last position, passed as key_int in a fresh Bundle;
 * a negative stored position skips the seek.
 */
package app.player.cover;

import android.os.Bundle;

import app.pool.BundleFactory;

public class ProgressUpdater implements Runnable {

    public final PlayerController owner;

    public ProgressUpdater(PlayerController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        if (PlayerController.getLastPosition(owner) < 0) return;
        Bundle extras = BundleFactory.create();
        extras.putInt("key_int", PlayerController.getLastPosition(owner));
        owner.seekTo(extras);
    }
}
