package app.player.cover;

import app.core.provider.Provider;

/**
 * Disables gestures on GestureCover while completion, an error or the lock is active.
 */
public class PlayStateListener implements Provider.OnValueEventListener {
    public final GestureCover host;
    private boolean completed;
    private boolean errorShown;
    private boolean locked;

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
        // Each key records its own state, and gestures stay disabled while any of the three is
        // active. Values must be Boolean or the cast throws.
        if (key.equals("play_completed")) {
            completed = (boolean) value;
            GestureCover.setGestureEnabled(host, !(completed || errorShown || locked));
        } else if (key.equals("show_error")) {
            errorShown = (boolean) value;
            GestureCover.setGestureEnabled(host, !(completed || errorShown || locked));
        } else if (key.equals("is_locked")) {
            locked = (boolean) value;
            GestureCover.setGestureEnabled(host, !(completed || errorShown || locked));
        }
    }
}
