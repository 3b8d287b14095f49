/*
 * Relays provider values to a WindowControllerCover, which registers this listener when its
 * receiver binds and removes it on unbind. A "data_source" value retitles the cover. "is_playing"
 * sets the play button's selected state to the opposite of the value, so true leaves the button
 * unselected.
 */
package app.player.cover;

import com.fenvaro.coplayer.entity.DataSource;

import app.core.provider.Provider;

public class ControllerEventListener implements Provider.OnValueEventListener {
    public final WindowControllerCover controller;

    public ControllerEventListener(WindowControllerCover controller) {
        this.controller = controller;
    }

    @Override
    public String[] getEventKeys() {
        return new String[]{"data_source", "play_completed", "is_playing"};
    }

    @Override
    public void onEvent(String eventKey, Object value) {
        switch (eventKey) {
            case "data_source":
                // The value must be a DataSource or null; updateTitle ignores null.
                DataSource dataSource = (DataSource) value;
                WindowControllerCover.setDataSource(controller, dataSource);
                break;
            case "is_playing":
                WindowControllerCover.getPlayButton(controller).setSelected(!(Boolean) value);
                break;
            case "play_completed":
                break;
        }
    }
}
