/*
 * Listens on the provider for the "show_error" key on behalf of a LoadingCover, which registers it
 * on attach and unregisters it on detach.
 */
package app.player.cover;

import app.core.provider.Provider;

public class LoadingErrorListener implements Provider.OnValueEventListener {

    public LoadingErrorListener(LoadingCover loadingCover) {
        this.loadingCover = loadingCover;
    }

    public final LoadingCover loadingCover;

    @Override
    public String[] getEventKeys() {
        return new String[]{"show_error"};
    }

    @Override
    public void onEvent(String eventKey, Object value) {
        switch (eventKey) {
            case "show_error":
                break;
            default:
                break;
        }
    }
}
