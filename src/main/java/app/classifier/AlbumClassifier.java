/*
 * Groups media items by album id into AlbumItem records that carry image and video counts and a
 * cover item. During a scan the worker calls addItem with refresh false, which appends items to
 * each album's list and counts them; sortItems then moves the camera album to the front. After the
 * scan, edits find positions by binary search with comparators that reverse MediaItem.compareTo,
 * so they assume each album list is in that descending order. albums, albumById, mediaByAlbumId
 * and mediaById describe the same items and are changed together; removals and updates notify
 * listeners.
 */
package app.classifier;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

public class AlbumClassifier extends AbstractClassifier {
    /**
     * Guards the map and list edits made after the scan; addItem also holds the instance monitor.
     */
    public final Object lockObject = new Object();
    public final ArrayList<AlbumItem> albums = new ArrayList<>();
    public final SparseArray<AlbumItem> albumById = new SparseArray<>();
    /**
     * Per-album lists. get returns a live view that is empty for an absent key, and adding to that
     * view stores the key.
     */
    public ArrayListValuedHashMap<Integer, MediaItem> mediaByAlbumId = new ArrayListValuedHashMap<>();
    /**
     * Maps an id to its current item; keep and update commands use it to find the stored version
     * of an incoming item.
     */
    public SparseArray<MediaItem> mediaById = new SparseArray<>();

    @Override
    public synchronized void addItem(@NonNull MediaItem item, boolean refresh) {
        int albumId = item.getAlbumId();

        AlbumItem albumItem = albumById.get(albumId);
        // A missing key means the album has no items yet, so a new record is made and listed,
        // replacing any record albumById still held.
        if (!mediaByAlbumId.containsKey(albumId)) {
            albumItem = addAlbumItem(item);
        }

        if (!refresh) {
            mediaById.put(item.getId(), item);
            mediaByAlbumId.put(albumId, item);
            upAlbumItem(albumItem, item);
        } else if (!isBusy()) {
            synchronized (lockObject) {
                List<MediaItem> album = mediaByAlbumId.get(albumId);
                if (album == null) {
                    mediaById.put(item.getId(), item);
                    mediaByAlbumId.put(albumId, item);
                    upAlbumItem(albumItem, item);
                } else {
                    int preIndex = Collections.binarySearch(album, item, new AlbumInsertComparator(this));
                    // A negative result is -(insertion point) - 1, so -3 gives abs(-3) - 1 = 2. A
                    // non-negative result means an equal item is already listed, and the item is
                    // not added.
                    if (preIndex < 0) {
                        int newIndex = Math.abs(preIndex) - 1;
                        mediaById.put(item.getId(), item);
                        album.add(newIndex, item);
                        upAlbumItem(albumItem, item);
                        // Index 0 is the head of the descending list, so the new item becomes the
                        // cover.
                        if (newIndex == 0) albumItem.setCoverItem(item);
                    }
                }
            }
        }
    }

    /**
     * A found item leaves both the album list and the id map. Counts drop and the cover moves to
     * the new head only while the album still has items. Whenever the album's list is empty after
     * this, found or not, the album's records are removed from all three structures. Listeners are
     * notified once, still under lockObject.
     */
    @Override
    public void removeItem(MediaItem item) {
        int albumId = item.getAlbumId();
        synchronized (lockObject) {
            List<MediaItem> album = mediaByAlbumId.get(albumId);
            boolean notifyRefresh = false;
            if (album != null && !album.isEmpty()) {
                int preIndex = Collections.binarySearch(album, item, new AlbumRemoveComparator(this));
                if (preIndex >= 0) {
                    album.remove(preIndex);
                    mediaById.remove(item.getId());
                    AlbumItem albumItem = albumById.get(albumId);
                    if (albumItem != null) {
                        if (!album.isEmpty()) {
                            if (item instanceof ImageItem) {
                                albumItem.decrementPrimaryCount();
                            } else if (item instanceof VideoItem) {
                                albumItem.decrementSecondaryCount();
                            }
                            albumItem.setCoverItem(album.get(0));
                        }
                    }
                    notifyRefresh = true;
                }
            }

            if (album != null && album.isEmpty()) {
                mediaByAlbumId.remove(albumId);
                AlbumItem albumItem = albumById.get(albumId);
                albumById.remove(albumId);
                if (albumItem != null) albums.remove(albumItem);
                notifyRefresh = true;
            }
            if (notifyRefresh) notifyRefresh();
        }
    }

    /**
     * Each removal notifies on its own, so listeners may hear one refresh per deleted item.
     */
    @Override
    public void visitDeleteCommand(List<MediaItem> list) {
        for (MediaItem item : list) {
            removeItem(item);
        }
    }

    /**
     * A stable sort at the end of a scan; apart from the camera album, records keep their
     * insertion order.
     */
    @Override
    public void sortItems() {
        Collections.sort(albums, new AlbumCameraFirstComparator(this));
    }

    /**
     * Returns the live list, which later edits change in place.
     */
    public List<AlbumItem> getAlbums() {
        return albums;
    }

    /**
     * After sortItems this is the camera album when one exists; an empty album list gives an empty
     * result.
     */
    public List<MediaItem> getFirstAlbumMedia() {
        if (albums.size() > 0) {
            AlbumItem first = albums.get(0);
            return mediaByAlbumId.get(first.getAlbumId());
        } else return Collections.emptyList();
    }

    /**
     * For each incoming item that has a stored version with the same id, the old entry leaves its
     * position and the new one is inserted into its album's list at the sorted position. Ids with
     * no stored version are skipped.
     */
    @Override
    public void visitKeepCommand(List<MediaItem> list) {
        synchronized (lockObject) {
            for (MediaItem item : list) {
                MediaItem old = mediaById.get(item.getId());
                if (old == null) continue;

                if (old.getAlbumId() != item.getAlbumId()) {
                    // The old entry leaves its album, and the target album record is created if missing.
                    removeItem(old);
                    AlbumItem albumItem = albumById.get(item.getAlbumId());
                    if (albumItem == null) {
                        albumItem = addAlbumItem(item);
                    }
                    upAlbumItem(albumItem, item);
                } else {
                    // The old entry is located by the stored old item.
                    List<MediaItem> oldAlbum = mediaByAlbumId.get(old.getAlbumId());
                    int index = Collections.binarySearch(oldAlbum, old, new AlbumKeepComparator(this));
                    if (index >= 0) {
                        oldAlbum.remove(index);
                    }
                }

                List<MediaItem> album = mediaByAlbumId.get(item.getAlbumId());

                // abs(result) - 1 is the insertion point for a negative result. If an equal item
                // is still listed, a result of 2 gives 1, which places the item one slot before
                // the equal one.
                int newIndex = Math.abs(Collections.binarySearch(album, item, new AlbumKeepInsertComparator(this))) - 1;
                album.add(newIndex, item);

                mediaById.remove(old.getId());
                mediaById.put(item.getId(), item);
            }
        }
    }

    /**
     * Makes the album record of the item's album and lists it, the camera album first.
     */
    private AlbumItem addAlbumItem(MediaItem item) {
        AlbumItem albumItem = new AlbumItem(item);
        albumItem.setDateTaken(item.getDateTaken());
        albumItem.setDateModified(item.getDateModified());
        albumItem.setDateAdded(item.getDateAdded());
        albumById.put(item.getAlbumId(), albumItem);
        // Listing the camera album at index 0 keeps it first even before sortItems runs.
        if (AlbumCameraFirstComparator.cameraPath().equals(albumItem.getPath())) {
            albums.add(0, albumItem);
        } else
            albums.add(albumItem);
        return albumItem;
    }

    /**
     * Called by start before the worker thread exists, so a scan begins from empty structures.
     */
    @Override
    public void getBasicInfo() {
        synchronized (lockObject) {
            mediaByAlbumId.clear();
            albums.clear();
            albumById.clear();
            mediaById.clear();
        }
    }

    /**
     * Items that are neither images nor videos leave both counts unchanged.
     */
    public final void upAlbumItem(AlbumItem albumItem, MediaItem item) {
        if (item instanceof ImageItem) {
            albumItem.incrementPrimaryCount();
        } else if (item instanceof VideoItem) {
            albumItem.incrementSecondaryCount();
        }
    }

    /**
     * Null for a null album; otherwise the live list view, which is empty if the album has no
     * items.
     */
    public List<MediaItem> getAlbumMedia(AlbumItem albumItem) {
        if (albumItem != null) {
            return mediaByAlbumId.get(albumItem.getAlbumId());
        }
        return null;
    }

    /**
     * Waits for a finished run, then finds the stored version by id and searches for it in the
     * list of the incoming item's album id. If it is not found, the method returns with nothing
     * changed. Otherwise the old entry is swapped for the new one at its sorted position and
     * listeners are notified; album counts and covers stay as they were.
     */
    @Override
    public void updateItem(MediaItem item) {
        super.updateItem(item);

        int albumId = item.getAlbumId();
        MediaItem old = mediaById.get(item.getId());
        if (old == null) return;

        synchronized (lockObject) {
            List<MediaItem> album = mediaByAlbumId.get(albumId);
            int index = Collections.binarySearch(album, old, new AlbumUpdateComparator(this));
            if (index < 0) return;
            album.remove(index);

            int resultIndexGroup = Collections.binarySearch(album, item, new AlbumReplaceComparator(this));
            resultIndexGroup = Math.abs(resultIndexGroup) - 1;
            album.add(resultIndexGroup, item);

// Refresh MediaMap
            mediaById.remove(item.getId());
            mediaById.put(item.getId(), item);

            notifyRefresh();
        }
    }
}
