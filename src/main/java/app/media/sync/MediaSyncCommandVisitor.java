/*
 * Applies the delete, insert and keep commands of a commons-collections edit script for images to
 * the state a LocalMediaSynchronizer exposes through static accessors: its image list, an item map
 * keyed by id, a repository and an optional observer. binarySearch only gives meaningful indexes
 * if the image list is sorted in the reverse of compareTo order, which is the order each
 * comparator used here follows. Inserts reach the repository before the list. Keeps copy the
 * favorite, private and recycled state onto the stored instance and move it to its new sorted
 * slot. Deletes may turn into keeps.
 */
package app.media.sync;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Collections;

import org.apache.commons.collections4.sequence.CommandVisitor;

public class MediaSyncCommandVisitor implements CommandVisitor<ImageItem> {
    public final LocalMediaSynchronizer synchronizer;

    public MediaSyncCommandVisitor(LocalMediaSynchronizer localMediaSynchronizer) {
        this.synchronizer = localMediaSynchronizer;
    }

    @Override
    public void visitDeleteCommand(ImageItem imageItem) {
        // If the map still holds an image under this id, the item is reconciled through the keep
        // path instead of being deleted.
        Object existingItem = LocalMediaSynchronizer.getItemMap(this.synchronizer).get(imageItem.getId());
        if (existingItem != null && existingItem instanceof ImageItem) {
            this.visitKeepCommand(imageItem);
        } else if (!imageItem.isPrivate() && !imageItem.isRecycled()) {
            // The observer is optional, so each callback checks it for null first.
            if (LocalMediaSynchronizer.getObserver(this.synchronizer) != null) {
                LocalMediaSynchronizer.getObserver(this.synchronizer).onItemRemoved(imageItem);
            }

            LocalMediaSynchronizer.getRepository(this.synchronizer).deleteImage(imageItem);
        }

    }

    @Override
    public void visitInsertCommand(ImageItem imageItem) {
        SyncInsertMediaComparator insertComparator = new SyncInsertMediaComparator(this);
        int index = Collections.binarySearch(LocalMediaSynchronizer.getImages(this.synchronizer), imageItem, insertComparator);
        // A non-negative index means the item is already listed, so the list and the repository
        // are left unchanged, but the observer is still notified below.
        if (index < 0) {
            // A miss returns -(insertionPoint)-1. For example, -3 gives Math.abs(-3) - 1 = 2, the
            // slot that keeps the descending order.
            index = Math.abs(index) - 1;

            try {
                // The repository insert runs first, so if it throws a constraint error the list
                // add is skipped and the list never gains a row the store rejected.
                LocalMediaSynchronizer.getRepository(this.synchronizer).insertImage(imageItem);
                LocalMediaSynchronizer.getImages(this.synchronizer).add(index, imageItem);
            } catch (SQLiteConstraintException e) {
                // The constraint error is only logged. Execution continues, and the observer is
                // still told about the insert.
                Log.e("Synchro4Media2Local", e.getMessage());
            }
        }

        if (LocalMediaSynchronizer.getObserver(this.synchronizer) != null) {
            LocalMediaSynchronizer.getObserver(this.synchronizer).onItemInserted(imageItem);
        }

    }

    @Override
    public void visitKeepCommand(ImageItem imageItem) {
        SyncKeepMediaComparator keepComparator = new SyncKeepMediaComparator(this);
        int index = Collections.binarySearch(LocalMediaSynchronizer.getImages(this.synchronizer), imageItem, keepComparator);
        // Only items found in the list are reconciled. The map then supplies the stored instance
        // that gets changed.
        if (index >= 0) {
            Object existingItem = LocalMediaSynchronizer.getItemMap(this.synchronizer).get(imageItem.getId());
            if (existingItem != null) {
                // Items equal to the stored one are skipped, so unchanged items cause no write and
                // no callback.
                if (existingItem instanceof ImageItem && !imageItem.equals(existingItem)) {
                    // The incoming item's state wins. Clearing a flag also clears its path, and
                    // clearing recycled state sets the recycled date to -1.
                    if (imageItem.isFavorite()) {
                        ((MediaItem) existingItem).setFavorite(true);
                    } else {
                        ((MediaItem) existingItem).setFavorite(false);
                    }

                    if (imageItem.isPrivate()) {
                        ((MediaItem) existingItem).setPrivate(true);
                        ((MediaItem) existingItem).setPrivatePath(imageItem.getPrivatePath());
                    } else {
                        ((MediaItem) existingItem).setPrivate(false);
                        ((MediaItem) existingItem).setPrivatePath(null);
                    }

                    if (imageItem.isRecycled()) {
                        ((MediaItem) existingItem).setRecycled(true);
                        ((MediaItem) existingItem).setRecycleBinPath(imageItem.getRecycleBinPath());
                        ((MediaItem) existingItem).setRecycledDate(imageItem.getRecycledDate());
                    } else {
                        ((MediaItem) existingItem).setRecycled(false);
                        ((MediaItem) existingItem).setRecycleBinPath(null);
                        ((MediaItem) existingItem).setRecycledDate(-1L);
                    }

                    // Move the updated item to its sorted position in the list.
                    ImageItem updatedItem = (ImageItem) existingItem;
                    // The item is removed before searching because its changed flags can change
                    // how compareTo ranks it. The search below then runs over the list without it.
                    LocalMediaSynchronizer.getImages(this.synchronizer).remove(index);
                    SyncRelocateImageComparator relocateComparator = new SyncRelocateImageComparator(this);
                    int relocateIndex = Collections.binarySearch(LocalMediaSynchronizer.getImages(this.synchronizer), updatedItem, relocateComparator);
                    int insertIndex;
                    if (relocateIndex < 0) {
                        // Same insertion-point decoding as in the insert path. For example, -1
                        // gives slot 0, the front of the list.
                        insertIndex = Math.abs(relocateIndex) - 1;
                        LocalMediaSynchronizer.getImages(this.synchronizer).add(insertIndex, updatedItem);
                    } else {
                        // A hit means an element with equal rank is already there. That element is
                        // removed and a second search places the item, adding it only if that
                        // search misses.
                        LocalMediaSynchronizer.getImages(this.synchronizer).remove(relocateIndex);
                        SyncFallbackImageComparator fallbackComparator = new SyncFallbackImageComparator(this);
                        insertIndex = Collections.binarySearch(LocalMediaSynchronizer.getImages(this.synchronizer), updatedItem, fallbackComparator);
                        if (insertIndex < 0) {
                            relocateIndex = Math.abs(insertIndex) - 1;
                            LocalMediaSynchronizer.getImages(this.synchronizer).add(relocateIndex, updatedItem);
                        }
                    }

                    // The store and the observer get the stored instance only after the list
                    // position is settled.
                    LocalMediaSynchronizer.getRepository(this.synchronizer).updateImage(updatedItem);
                    if (LocalMediaSynchronizer.getObserver(this.synchronizer) != null) {
                        LocalMediaSynchronizer.getObserver(this.synchronizer).onItemChanged(updatedItem);
                    }
                }

            }
        }
    }
}
