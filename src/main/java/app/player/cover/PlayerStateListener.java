/*
 * Subscribes to six provider value keys and mirrors each change onto the player controller. It
 * drives the controller's visibility, gesture handling, ready flag and title, and the selected
 * state of the fullscreen, mute and play buttons. onEvent matches the key by string equality, and
 * a key outside the list passes through every branch with no effect.
 */
package app.player.cover;

import app.core.provider.Provider;

import com.fenvaro.coplayer.entity.DataSource;

public class PlayerStateListener implements Provider.OnValueEventListener {

    public final PlayerController owner;

    public PlayerStateListener(PlayerController controller) {
        this.owner = controller;
    }

    @Override
    public String[] getEventKeys() {
        return new String[]{"is_landscape", "data_source", "is_enable_timer_update", "is_mute", "play_completed", "is_playing"};
    }

    @Override
    public void onEvent(String key, Object value) {
        if (key.equals("play_completed")) {
            // The value must be a non-null Boolean here and in the other Boolean casts, since
            // unboxing null throws NullPointerException.
            boolean playCompleted = (Boolean) value;
            if (playCompleted) {
                PlayerController.setControllerVisible(owner, false);
            }
            // Gestures are off after completion and come back when the flag turns false; the
            // controller is only hidden on completion, never reshown here.
            PlayerController.setGestureEnabled(owner, !playCompleted);
        } else if (key.equals("is_enable_timer_update")) {
            PlayerController.setReady(owner, (Boolean) value);
        } else if (key.equals("data_source")) {
            DataSource data = (DataSource) value;
            PlayerController.updateTitle(owner, data);
        } else if (key.equals("is_landscape")) {
            PlayerController.getFullscreenButton(owner).setSelected((Boolean) value);
        } else if (key.equals("is_mute")) {
            PlayerController.getMuteButton(owner).setSelected((Boolean) value);
        } else if (key.equals("is_playing")) {
            // Inverted: the play button is selected while playback is stopped, so true from
            // is_playing clears it.
            PlayerController.getPlayButton(owner).setSelected(!(Boolean) value);
        }
    }
}
