/*
 * Tells FolderAdapter's AsyncListDiffer which folders are the same row (same folder id), whether a
 * row must be redrawn, and what changed. Contents count as equal only when the path, name,
 * thumbnail, video count, video list size and each video's new state all match. getChangePayload
 * turns the differences into Bundle keys that FolderAdapter's partial bind reads.
 */
package app.video.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import app.video.player.util.VideoUtils;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;

public class FolderDiffCallback extends DiffUtil.ItemCallback<FolderWithVideoEntity> {
    public final FolderAdapter adapter;

    public FolderDiffCallback(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean areItemsTheSame(@NonNull FolderWithVideoEntity oldItem, @NonNull FolderWithVideoEntity newItem) {
        return oldItem.getFolder().getFolderId() == newItem.getFolder().getFolderId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull FolderWithVideoEntity oldItem, @NonNull FolderWithVideoEntity newItem) {
        // true when the video count differs or any video's "new" state changed
        boolean diffNewVideo = oldItem.getFolder().getVideoCount() != newItem.getFolder().getVideoCount() || oldItem.getVideos().size() != newItem.getVideos().size();
        if (!diffNewVideo) {
            // The loop runs to the folder's video count and indexes both video lists with it, so
            // it expects that count not to exceed the size of either list.
            for (int i = 0; i < newItem.getFolder().getVideoCount(); i++) {
                if (VideoUtils.isNewVideo(oldItem.getVideos().get(i)) != VideoUtils.isNewVideo(newItem.getVideos().get(i))) {
                    diffNewVideo = true;
                    break;
                }
            }
        }
        return oldItem.getFolder().getFolderPath().equals(newItem.getFolder().getFolderPath())
                && oldItem.getFolder().getFolderName().equals(newItem.getFolder().getFolderName())
                && TextUtils.equals(oldItem.getFolder().getThumbnailPath(), newItem.getFolder().getThumbnailPath())
                && !diffNewVideo;
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull FolderWithVideoEntity oldItem, @NonNull FolderWithVideoEntity newItem) {
        if (oldItem.getFolder().getFolderId() == newItem.getFolder().getFolderId()) {
            Bundle bundle = new Bundle();
            // A path change also sends folder_title, because the row shows only the name.
            if (!oldItem.getFolder().getFolderName().equals(newItem.getFolder().getFolderName()) || !oldItem.getFolder().getFolderPath().equals(newItem.getFolder().getFolderPath())) {
                bundle.putString("folder_title", newItem.getFolder().getFolderName());
            }
            if (!TextUtils.equals(oldItem.getFolder().getThumbnailPath(), newItem.getFolder().getThumbnailPath())) {
                bundle.putString("folder_thumb", newItem.getFolder().getThumbnailPath());
            }
            if (oldItem.getFolder().getVideoCount() != newItem.getFolder().getVideoCount()) {
                bundle.putInt("video_count", newItem.getFolder().getVideoCount());
            } else {
                boolean hasNewVideo = false;
                for (int i = 0; i < newItem.getFolder().getVideoCount(); i++) {
                    if (VideoUtils.isNewVideo(newItem.getVideos().get(i))) {
                        hasNewVideo = true;
                        break;
                    }
                }
                bundle.putBoolean("video_change", hasNewVideo);
            }
            if (bundle.size() != 0) return bundle;
        }
        // Reached only when the ids differ; the base class returns null, which asks for a full
        // rebind.
        return super.getChangePayload(oldItem, newItem);
    }

}
