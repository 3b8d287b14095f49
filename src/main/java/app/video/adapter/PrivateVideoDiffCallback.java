/*
 * Diff rules for PrivateVideoAdapter: rows match by video id, and contents are equal only when the
 * path, title, thumbnail, watch progress, watch time, retry count, size and duration all match.
 * getChangePayload builds a Bundle with one key per changed part. A change in progress, watch time
 * or retry count also makes it redraw two rows and reload the last played id from SettingsStore.
 */
package app.video.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import app.video.player.util.SettingsStore;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;

public class PrivateVideoDiffCallback extends DiffUtil.ItemCallback<PrivateVideoEntity> {

    public final PrivateVideoAdapter adapter;

    public PrivateVideoDiffCallback(PrivateVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean areItemsTheSame(@NonNull PrivateVideoEntity oldItem, @NonNull PrivateVideoEntity newItem) {
        return oldItem.getVideoId() == newItem.getVideoId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull PrivateVideoEntity oldItem, @NonNull PrivateVideoEntity newItem) {
        // Size (getVideoSize) and duration count too, so a change of either alone is redrawn.
        return oldItem.getFilePath().equals(newItem.getFilePath())
                && oldItem.getTitle().equals(newItem.getTitle())
                && oldItem.getThumbnailPath().equals(newItem.getThumbnailPath())
                && oldItem.getLastWatchProgress() == newItem.getLastWatchProgress()
                && oldItem.getLastWatchTime() == newItem.getLastWatchTime()
                && oldItem.getRetryCount() == newItem.getRetryCount()
                && oldItem.getVideoSize() == newItem.getVideoSize()
                && oldItem.getDuration() == newItem.getDuration();
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull PrivateVideoEntity oldItem, @NonNull PrivateVideoEntity newItem) {
        if (oldItem.getVideoId() == newItem.getVideoId()) {
            Bundle bundle = new Bundle();
            // A file path change sends video_title too, with the new title as its value.
            if (!oldItem.getTitle().equals(newItem.getTitle()) || !oldItem.getFilePath().equals(newItem.getFilePath())) {
                bundle.putString("video_title", newItem.getTitle());
            }
            if (!oldItem.getThumbnailPath().equals(newItem.getThumbnailPath())) {
                bundle.putString("video_thumb", newItem.getThumbnailPath());
            }

            if (oldItem.getVideoSize() != newItem.getVideoSize()) {
                bundle.putLong("video_size", newItem.getVideoSize());
            }
            if (oldItem.getDuration() != newItem.getDuration()) {
                bundle.putLong("video_duration", newItem.getDuration());
            }
            if (oldItem.getLastWatchProgress() != newItem.getLastWatchProgress()
                    || oldItem.getLastWatchTime() != newItem.getLastWatchTime()
                    || oldItem.getRetryCount() != newItem.getRetryCount()) {
                // refresh the previously last-played item and this one, then reload the last played id
                for (int i = 0; i < adapter.getCurrentList().size(); i++) {
                    // Only the first row holding the last played id is redrawn.
                    if (adapter.getLastPlayedId() == adapter.getCurrentList().get(i).getVideoId()) {
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
                adapter.notifyItemChanged(adapter.getCurrentList().indexOf(newItem));
                // The id is reloaded after the notifications, so the row that was highlighted
                // before is the one redrawn above; 0 is used when no value is stored.
                adapter.setLastPlayedId(SettingsStore.getInstance(adapter.getContext()).getLong("last_play", 0L));
                bundle.putInt("video_progress", newItem.getLastWatchProgress());
            }
            // Every field checked in areContentsTheSame maps to some key, so for matching ids
            // whose contents differ the bundle is not empty.
            if (bundle.size() != 0) return bundle;
        }
        return super.getChangePayload(oldItem, newItem);
    }
}
