/*
 * Merges an image list and a video list into one series of onItemAdded calls on the synchronizer's
 * observer, preceded by onStart, then returns a success result to the completion consumer. Each
 * round holds at most one pending item from each list, emits the greater one by compareTo and
 * keeps the other for the next round. Once one list runs out, the rest of the other is emitted in
 * its own order.
 */
package app.media.sync;

import io.reactivex.functions.BiFunction;

import androidx.work.ListenableWorker;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.List;

public class SyncMergeFunction implements BiFunction<List<ImageItem>, List<VideoItem>,
        ListenableWorker.Result> {
    public final LocalMediaSynchronizer syncer;

    public SyncMergeFunction(LocalMediaSynchronizer syncer) {
        this.syncer = syncer;
    }

    @Override
    public ListenableWorker.Result apply(List<ImageItem> images, List<VideoItem> videos) {
        // onStart is sent before any item, even when both lists are empty; in that case the loop
        // runs once and emits nothing.
        if (LocalMediaSynchronizer.getObserver(syncer) != null) {
            LocalMediaSynchronizer.getObserver(syncer).onStart();
        }
        MediaItem image = null;
        MediaItem video = null;
        boolean loop = true;
        int imageIndex = 0;
        int videoIndex = 0;
        while (loop) {
            // A slot is refilled only after its previous item has been emitted, so each list is
            // read once, from front to back.
            if (imageIndex < images.size()) {
                if (image == null) {
                    image = images.get(imageIndex);
                    imageIndex++;
                }
            }
            if (videoIndex < videos.size()) {
                if (video == null) {
                    video = videos.get(videoIndex);
                    videoIndex++;
                }
            }

            if (image != null && video != null) {
                // For example, if compareTo returns -1, the video is emitted and the image waits
                // to be compared with the next video. A result of 0 emits both, image first.
                int i = image.compareTo(video);
                if (i <= 0) {
                    if (i == 0) {
                        if (LocalMediaSynchronizer.getObserver(syncer) != null) {
                            LocalMediaSynchronizer.getObserver(syncer).onItemAdded(image);
                            LocalMediaSynchronizer.getObserver(syncer).onItemAdded(video);
                        }
                        image = null;
                        video = null;
                    } else {
                        if (LocalMediaSynchronizer.getObserver(syncer) != null) {
                            LocalMediaSynchronizer.getObserver(syncer).onItemAdded(video);
                        }
                        video = null;
                    }
                } else {
                    if (LocalMediaSynchronizer.getObserver(syncer) != null) {
                        LocalMediaSynchronizer.getObserver(syncer).onItemAdded(image);
                    }
                    image = null;
                }
            } else if (image == null) {
                if (video != null) {
                    if (LocalMediaSynchronizer.getObserver(syncer) != null) {
                        LocalMediaSynchronizer.getObserver(syncer).onItemAdded(video);
                    }
                    video = null;
                }

            } else {
                // Only the image slot is filled here, because the other list is exhausted.
                if (LocalMediaSynchronizer.getObserver(syncer) != null) {
                    LocalMediaSynchronizer.getObserver(syncer).onItemAdded(image);
                }
                image = null;
            }
            // keep going while an item is still pending after both lists are read
            loop = imageIndex != images.size() || videoIndex != videos.size()
                    || image != null || video != null;
        }

        // This is the method's only return, so the result is always success, even when no observer
        // was set to receive the items.
        return ListenableWorker.Result.success();
    }
}
