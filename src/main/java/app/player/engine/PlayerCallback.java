/*
 * Engine event handler that hands every event to the base handler first. It then reacts to one
 * code by calling reset on the PlayerManager it was built with.
 */
package app.player.engine;

import android.os.Bundle;

import app.video.player.core.EventSource;
import app.video.player.core.PlayerEventHandler;

public class PlayerCallback extends PlayerEventHandler {
    public final PlayerManager playerManager;

    public PlayerCallback(PlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public void onEvent(EventSource eventSource, int i, Bundle bundle) {
        super.onEvent(eventSource, i, bundle);
        // Event code 1050 resets the shared player
        if (i == 1050) {
            playerManager.reset();
        }
    }
}
