package app.video.player.receiver.group;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.cover.BaseCover;
import app.core.provider.Provider;

/**
 * The covers of a player, by key (error_cover, loading_cover, controller_cover, gesture_cover,
 * window_controller_cover), and the values they share.
 */
public class ReceiverGroup {

    /** Told when a cover is added or removed, so the player can attach or detach its view. */
    public interface OnCoverChangeListener {
        void onCoverAdded(String key, BaseCover cover);

        void onCoverRemoved(String key, BaseCover cover);
    }

    public final Map<String, BaseCover> covers = new LinkedHashMap<>();
    public final Provider groupValue = new Provider();
    public OnCoverChangeListener onCoverChangeListener;

    public void addCover(String key, BaseCover cover) {
        BaseCover old = covers.remove(key);
        if (old != null && onCoverChangeListener != null) {
            onCoverChangeListener.onCoverRemoved(key, old);
        }
        cover.key = key;
        covers.put(key, cover);
        if (onCoverChangeListener != null) {
            onCoverChangeListener.onCoverAdded(key, cover);
        }
    }

    public void removeCover(String key) {
        BaseCover cover = covers.remove(key);
        if (cover != null && onCoverChangeListener != null) {
            onCoverChangeListener.onCoverRemoved(key, cover);
        }
    }

    public BaseCover getCover(String key) {
        return covers.get(key);
    }

    public List<BaseCover> getCovers() {
        return new ArrayList<>(covers.values());
    }

    public Provider getGroupValue() {
        return groupValue;
    }

    public void setOnCoverChangeListener(OnCoverChangeListener listener) {
        this.onCoverChangeListener = listener;
    }
}
