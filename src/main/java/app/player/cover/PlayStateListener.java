package app.player.cover;

import app.core.provider.Provider;

/**
 * Disables gestures on GestureCover while completion, an error or the lock is active.
 */
public class PlayStateListener implements Provider.OnValueEventListener {
    public final GestureCover host;

    public PlayStateListener(GestureCover host) {
        this.host = host;
    }

    @Override
    public String[] getEventKeys() {
        return new String[]{
                "play_completed",
                "show_error",
                "is_locked"
        };
    }

    @Override
    public void onEvent(String key, Object value) {
        // Each key sets the flag directly, so the most recent of the three events decides. Values
        // must be Boolean or the cast throws.
        if (key.equals("play_completed")) {
            GestureCover.setGestureEnabled(host, !(boolean) value);
        } else if (key.equals("show_error")) {
            GestureCover.setGestureEnabled(host, !(boolean) value);
        } else if (key.equals("is_locked")) {
            GestureCover.setGestureEnabled(host, !(boolean) value);
        }
    }
}
