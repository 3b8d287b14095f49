package app.video.player.event;

import android.os.Bundle;

/** Hears the player's events (-268435456 state, -2 source set, -512 complete ...). */
public interface PlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
