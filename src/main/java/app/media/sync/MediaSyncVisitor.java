package app.media.sync;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.Collections;

import org.apache.commons.collections4.sequence.CommandVisitor;

/**
 * Applies a diff's commands to the synchronizer's sorted video list, its repository and its
 * observer. Every observer call is guarded because the observer may be null.
 */
public class MediaSyncVisitor implements CommandVisitor<VideoItem> {
    public final LocalMediaSynchronizer synchronizer;

    public MediaSyncVisitor(LocalMediaSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    @Override
    public void visitDeleteCommand(VideoItem object) {
        // Looks the id up in the item map to see which type is now stored under it.
        MediaItem savedMedia = (MediaItem) LocalMediaSynchronizer.getItemMap(synchronizer).get(object.getId());
        // The id is still stored as a video (its place in the sorted list moved): handle it as a
        // kept entry instead.
        if (savedMedia != null && savedMedia instanceof VideoItem) {
            visitKeepCommand(object);
        } else {
            // Case media doesn't exist anymore.
            if (!object.isPrivate() && !object.isRecycled()) {
                // Items in temp or backup stay in the database even when the diff drops them.
                // Otherwise the observer hears of the deletion before the row is removed.
                if (LocalMediaSynchronizer.getObserver(synchronizer) != null) {
                    LocalMediaSynchronizer.getObserver(synchronizer).onItemRemoved(object);
                }
                LocalMediaSynchronizer.getRepository(synchronizer).deleteVideo(object);
            }
        }
    }

    @Override
    public void visitInsertCommand(VideoItem object) {
        // The video list must stay sorted in the reverse comparator's order, or the search and its
        // insertion point are wrong.
        int index = Collections.binarySearch(LocalMediaSynchronizer.getVideos(synchronizer), object, new MediaItemReverseComparator(this));
        if (index < 0) {
            // A miss returns -(insertion point) - 1. For example, -3 gives position 2.
            index = Math.abs(index) - 1;
            // A constraint clash aborts the insert, and the error is only logged.
            try {
                LocalMediaSynchronizer.getVideos(synchronizer).add(index, object);
                LocalMediaSynchronizer.getRepository(synchronizer).insertVideo(object);
            } catch (SQLiteConstraintException e) {
                Log.e("Synchro4Media2Local", e.getMessage());
            }
        }
        // The observer is told even when the item was already in the list and nothing was added.
        if (LocalMediaSynchronizer.getObserver(synchronizer) != null) {
            LocalMediaSynchronizer.getObserver(synchronizer).onItemInserted(object);
        }
    }

    @Override
    public void visitKeepCommand(VideoItem object) {
        // Locates the list element to replace, again relying on the list's descending compareTo
        // order.
        int index = Collections.binarySearch(LocalMediaSynchronizer.getVideos(synchronizer), object, new MediaItemReverseKeepComparator(this));
        if (index < 0) {
            // Strangely enough, it has not been found (prevent crash).
        } else {
            VideoItem newMedia = object;
            // Only a saved VideoItem is updated. An ImageItem stored under this id is left
            // untouched.
            MediaItem savedMedia = (MediaItem) LocalMediaSynchronizer.getItemMap(synchronizer).get(object.getId());
            if (savedMedia == null) {
                // Strangely enough, it has not been found (prevent crash).
            } else if (savedMedia instanceof VideoItem) {
                // Only the favorite, private and recycled fields are copied from the new item. Everything
                // else on the saved item is left as it was.
                if (!newMedia.equals(savedMedia)) {
                    // Copy the flags of the new media onto the saved one

                    if (newMedia.isFavorite())
                        savedMedia.setFavorite(true);
                    else
                        savedMedia.setFavorite(false);

                    if (newMedia.isPrivate()) {
                        savedMedia.setPrivate(true);
                        savedMedia.setPrivatePath(newMedia.getPrivatePath());
                    } else {
                        savedMedia.setPrivate(false);
                        savedMedia.setPrivatePath(null);
                    }

                    if (newMedia.isRecycled()) {
                        savedMedia.setRecycled(true);
                        savedMedia.setRecycleBinPath(newMedia.getRecycleBinPath());
                        savedMedia.setRecycledDate(newMedia.getRecycledDate());
                    } else {
                        savedMedia.setRecycled(false);
                        savedMedia.setRecycleBinPath(null);
                        // Leaving backup clears the path and resets the recycled date to 0.
                        savedMedia.setRecycledDate(0L);
                    }

                    VideoItem updatedMedia = (VideoItem) savedMedia;

                    // Strategy : remove media object, re-insert it in sorted position, save in db
                    LocalMediaSynchronizer.getVideos(synchronizer).remove(index);
                    // Changed flags can change the sort position, so the position is searched
                    // again after the removal.
                    index = Collections.binarySearch(LocalMediaSynchronizer.getVideos(synchronizer), updatedMedia, new VideoItemReverseComparator(this));
                    if (index < 0) {
                        LocalMediaSynchronizer.getVideos(synchronizer).add(Math.abs(index) - 1, updatedMedia);
                    } else {
                        // If an element comparing equal is still present, it is removed too and a
                        // third search places the item. If one still matches then, the item is not
                        // put back.
                        LocalMediaSynchronizer.getVideos(synchronizer).remove(index);
                        index = Collections.binarySearch(LocalMediaSynchronizer.getVideos(synchronizer), updatedMedia, new VideoItemReverseKeepComparator(this));
                        if (index < 0) {
                            LocalMediaSynchronizer.getVideos(synchronizer).add(Math.abs(index) - 1, updatedMedia);
                        }
                    }

                    // The database is updated after the list, and the observer is told only after
                    // the database.
                    LocalMediaSynchronizer.getRepository(synchronizer).updateVideo(updatedMedia);
                    if (LocalMediaSynchronizer.getObserver(synchronizer) != null) {
                        LocalMediaSynchronizer.getObserver(synchronizer).onItemChanged(updatedMedia);
                    }
                }
            }
        }
    }
}
