package lib.media.player.event.producer;

import app.core.cover.BaseCover;
import app.video.player.receiver.group.ReceiverGroup;

/**
 * Produces outside events (e.g. "network_state") and hands them to every cover of a group through
 * onInfoChanged.
 */
public abstract class EventProducer {
    public ReceiverGroup receiverGroup;

    public void attach(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
    }

    public void sendEvent(String key, Object value) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getCovers()) {
                cover.onInfoChanged(key, value);
            }
        }
    }

    public abstract void start();

    public abstract void destroy();

    public abstract void onDestroy();
}
