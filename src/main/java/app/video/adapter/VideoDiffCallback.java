/*
 * Tells VideoAdapter's differ which rows are the same video, whether their shown fields changed,
 * and what changed. For a matched row with changes, getChangePayload returns a Bundle whose keys
 * name the views to redraw. When watch data changes, it also notifies adapter rows directly and
 * refreshes the adapter's last played id from SettingsStore.
 */
package app.video.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import app.video.player.util.SettingsStore;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

public class VideoDiffCallback extends DiffUtil.ItemCallback<VideoEntity> {

    /**
     * The adapter whose list is scanned and whose rows are notified from getChangePayload.
     */
    private VideoAdapter adapter;

    public VideoDiffCallback(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    //判断两个子项内容是否相同
    @Override
    public boolean areContentsTheSame(@NonNull VideoEntity oldItem, @NonNull VideoEntity newItem) {
        // Only these eight fields decide whether a row with the same id is redrawn; getVideoSize and
        // getDuration are among them. The first four getters on oldItem must return non-null,
        // or equals throws.
        return oldItem.getFilePath().equals(newItem.getFilePath()) &&
                oldItem.getTitle().equals(newItem.getTitle()) &&
                oldItem.getThumbnailPath().equals(newItem.getThumbnailPath()) &&
                oldItem.getLastWatchProgress() == newItem.getLastWatchProgress() &&
                oldItem.getLastWatchTime() == newItem.getLastWatchTime() &&
                oldItem.getVideoSize() == newItem.getVideoSize() &&
                oldItem.getDuration() == newItem.getDuration() &&
                oldItem.getPlayCount() == newItem.getPlayCount();
    }

    //判断两个子项是否是同一个
    @Override
    public boolean areItemsTheSame(@NonNull VideoEntity oldItem, @NonNull VideoEntity newItem) {
        // Video id alone decides identity, so an edited video is updated in place rather than
        // removed and reinserted.
        return oldItem.getVideoId() == newItem.getVideoId();
    }

    //获取子项变化的内容
    @Nullable
    @Override
    public Object getChangePayload(@NonNull VideoEntity oldItem, @NonNull VideoEntity newItem) {
        // Different ids get the default payload, null, which means a full bind.
        if (oldItem.getVideoId() != newItem.getVideoId()) return super.getChangePayload(oldItem, newItem);
        Bundle bundle = new Bundle();

        // A changed file path also sets "video_title", though that key's bind only re-reads the
        // title.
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
        if (oldItem.getLastWatchProgress() != newItem.getLastWatchProgress() ||
                oldItem.getLastWatchTime() != newItem.getLastWatchTime() ||
                oldItem.getPlayCount() != newItem.getPlayCount()
        ) {
            // The row still holding the old last played id is notified first, then the changed
            // row, both without payload; only afterwards is the new id read from "last_play".
            // Example: with the old id at index 3, row 3 and the changed row are each notified
            // once.
            for (int i = 0; i < adapter.getCurrentList().size(); i++) {
                if (adapter.getLastPlayedId() == adapter.getCurrentList().get(i).getVideoId()) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
            adapter.notifyItemChanged(adapter.getCurrentList().indexOf(newItem));
            adapter.setLastPlayedId(SettingsStore.getInstance(adapter.getContext()).getLong("last_play", 0L));
            // Carries the progress for the bind methods.
            bundle.putInt("video_progress", newItem.getLastWatchProgress());
        }
        // An empty Bundle becomes null, so the bind never gets a payload without keys.
        return bundle.size() != 0 ? bundle : super.getChangePayload(oldItem, newItem);
    }
}
