/*
 * Indexes media items three ways: per timeline key in groupMediaMap, with one TimeLineGroupItem
 * per key kept in both groups and groupsByKey; per album key in albumMediaMap; and by id in
 * mediaById. During a scan addItem appends items and creates each missing group record at its
 * sorted position, and sortItems re-sorts the groups at the end. Afterwards inserts, removals,
 * keep commands and updates change single items in place, using binary searches whose comparators
 * must match the order of each list. These edits hold lockObject and notify listeners when
 * something changed.
 */
package app.classifier;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.TimeLineGroupItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

public class TimeLineClassifier extends AbstractClassifier {
    /**
     * Taken by every structural edit and by the count getters; addItem also holds the instance
     * monitor.
     */
    public final Object lockObject = new Object();

    /**
     * Maps an album key to its items. get returns a live, possibly empty view, and adding to that
     * view stores the key.
     */
    public ArrayListValuedHashMap<String, MediaItem> albumMediaMap = new ArrayListValuedHashMap<>();
    public ArrayListValuedHashMap<String, MediaItem> groupMediaMap = new ArrayListValuedHashMap<>();
    public List<TimeLineGroupItem> groups = new ArrayList<>();
    /**
     * Maps a timeline key to the same record object held in groups, so a key whose list empties
     * can find and unlist its record.
     */
    public final ArrayMap<String, TimeLineGroupItem> groupsByKey = new ArrayMap<>();
    public SparseArray<MediaItem> mediaById = new SparseArray<>();

    @Override
    public synchronized void addItem(@NonNull MediaItem item, boolean refresh) {
        synchronized (lockObject) {
            // Group records are made even while a run is busy, when the refresh insert below is
            // skipped.
            addGroupIfMissing(item);

            // Scan calls append without searching, so the order in which the worker delivers items
            // stays until later edits insert by search.
            if (!refresh) {
                mediaById.put(item.getId(), item);
                groupMediaMap.put(item.getTimeLineKey(), item);
                albumMediaMap.put(item.getAlbumKey(), item);
            } else if (!isBusy()) {
                List<MediaItem> group = groupMediaMap.get(item.getTimeLineKey());
                if (group != null) {
                    // A negative result encodes the insertion point, so -4 gives abs(-4) - 1 = 3.
                    // A non-negative result means an equal item is listed, and neither the list
                    // nor the id map changes.
                    int indexGroupChild = Collections.binarySearch(group, item, new MediaItemReverseIdComparator(this));
                    if (indexGroupChild < 0) {
                        mediaById.put(item.getId(), item);
                        group.add(Math.abs(indexGroupChild) - 1, item);
                    }
                } else {
                    mediaById.put(item.getId(), item);
                    groupMediaMap.put(item.getTimeLineKey(), item);
                }

                // The album list is searched separately, so an item already in its group can still
                // be added to its album list.
                List<MediaItem> albumList = albumMediaMap.get(item.getAlbumKey());
                if (albumList != null) {
                    int indexAlbumChild = Collections.binarySearch(albumList, item, new MediaItemReverseModifiedComparator(this));
                    if (indexAlbumChild < 0) {
                        albumList.add(Math.abs(indexAlbumChild) - 1, item);
                    }
                } else {
                    albumMediaMap.put(item.getAlbumKey(), item);
                }
            }
        }
    }

    /** Makes the group of the item's timeline key when there is none yet. Called holding lockObject. */
    private void addGroupIfMissing(MediaItem item) {
        if (!groupsByKey.containsKey(item.getTimeLineKey())) {
            TimeLineGroupItem group = new TimeLineGroupItem(item);
            group.setDateTaken(item.getDateTaken());
            group.setDateModified(item.getDateModified());
            group.setDateAdded(item.getDateAdded());
            // If an equal group is already listed, the search returns a non-negative index and the
            // new record is only mapped by key, not added to groups.
            int indexGroup = Collections.binarySearch(groups, group, new BaseItemReverseComparator(this));
            if (indexGroup < 0) {
                groups.add(Math.abs(indexGroup) - 1, group);
            }

            groupsByKey.put(item.getTimeLineKey(), group);
        }
    }

    /**
     * Searches the timeline group and the album list separately, each with its own comparator. The
     * id map entry goes only when the group search finds the item, and one notification covers all
     * changes.
     */
    @Override
    public void removeItem(MediaItem item) {
        String identifier = item.getTimeLineKey();
        synchronized (lockObject) {
            List<MediaItem> list = groupMediaMap.get(identifier);
            boolean notifyRefresh = false;
            if (list != null && !list.isEmpty()) {
                int index = Collections.binarySearch(list, item, new MediaItemReverseLabelComparator(this));
                if (index >= 0) {
                    try {
                        notifyRefresh = true;
                        mediaById.remove(item.getId());
                        list.remove(index);
                    } catch (ArrayIndexOutOfBoundsException e){
                        Log.e("TimeLineClassifier", e.getMessage());
                        removeItem(item);
                    }
                }
            }

            List<MediaItem> albumList = albumMediaMap.get(item.getAlbumKey());
            if (albumList != null && !albumList.isEmpty()) {
                int resultIndex = Collections.binarySearch(albumList, item, new MediaItemReverseGroupComparator(this));
                if (resultIndex >= 0) {
                    try {
                        albumList.remove(resultIndex);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Log.e("TimeLineClassifier", e.getMessage());
                        removeItem(item);
                    }
                    notifyRefresh = true;
                }
            }

            // A group list that is empty at this point, whether just emptied or already empty,
            // drops the group's key and its record.
            if (list != null && list.isEmpty()) {
                groupMediaMap.remove(identifier);
                TimeLineGroupItem group = groupsByKey.get(identifier);
                groupsByKey.remove(identifier);
                if (group != null) {
                    groups.remove(group);
                }
                notifyRefresh = true;
            }
            if (notifyRefresh) {
                notifyRefresh();
            }
        }
    }

    /**
     * One removeItem per entry, so each may notify on its own.
     */
    @Override
    public void visitDeleteCommand(List<MediaItem> list) {
        for (MediaItem item : list) {
            removeItem(item);
        }
    }

    @Override
    public void sortItems() {
        // Re-sorts the whole group list at the end of a scan, after the per-item insertions made
        // by addGroupIfMissing.
        synchronized (lockObject) {
            Collections.sort(groups, new TimeLineGroupReverseComparator(this));
        }
    }

    /**
     * Returns the live map without taking lockObject.
     */
    public ArrayListValuedHashMap<String, MediaItem> getMediaMap() {
        return groupMediaMap;
    }

    public int getMediaCount() {
        synchronized (lockObject) {
            // size counts every key-value mapping in the multimap, so this is the total number of
            // items across all timeline groups, not the number of keys.
            return groupMediaMap.size();
        }
    }

    public int getGroupCount() {
        synchronized (lockObject) {
            return groups.size();
        }
    }

    public List<TimeLineGroupItem> getGroups() {
        return groups;
    }

    /**
     * Moves each known item from its old timeline group and album list to the lists for its new
     * keys, matching the old entry by its stored version. If the old entry is not found in a list,
     * the new one is not inserted there. Listeners are notified once per processed item, inside
     * the loop.
     */
    @Override
    public void visitKeepCommand(List<MediaItem> list) {
        synchronized (lockObject) {
            for (MediaItem item : list) {
                MediaItem old = mediaById.get(item.getId());
                if (old == null) {
                    // An id with no stored item is skipped, and the items after it in the list
                    // are still processed.
                    continue;
                }

// Refresh Group map
                List<MediaItem> group = groupMediaMap.get(old.getTimeLineKey());
                if (group != null) {
                    int preIndex = Collections.binarySearch(group, old, new MediaItemReverseOrderComparator(this));
                    if (preIndex >= 0) {
                        group.remove(preIndex);
                        group = groupMediaMap.get(item.getTimeLineKey());
                        int newIndex = Math.abs(Collections.binarySearch(group, item, new MediaItemReverseSortComparator(this))) - 1;
                        group.add(newIndex, item);
                        // The new key gets a group record if it had none, and the old key's record
                        // is dropped once its list is empty. When the old and new keys are the
                        // same, the list has just received the item, so it is not empty and the
                        // record stays.
                        addGroupIfMissing(item);
                        if (groupMediaMap.get(old.getTimeLineKey()).isEmpty()) {
                            TimeLineGroupItem oldGroup = groupsByKey.remove(old.getTimeLineKey());
                            if (oldGroup != null) {
                                groups.remove(oldGroup);
                            }
                        }
                    }
                }

// Refresh Album map
                List<MediaItem> album = albumMediaMap.get(old.getAlbumKey());
                if (album != null) {
                    int preIndex = Collections.binarySearch(album, old, new MediaItemReverseComparator(this));
                    if (preIndex >= 0) {
                        album.remove(preIndex);
                        album = albumMediaMap.get(item.getAlbumKey());
                        int newIndex = Math.abs(Collections.binarySearch(album, item, new MediaItemReverseSizeComparator(this))) - 1;
                        album.add(newIndex, item);
                    }
                }

// Refresh MediaMap
                mediaById.remove(item.getId());
                mediaById.put(item.getId(), item);

// Send refresh command
                notifyRefresh();
            }
        }
    }

    /**
     * Called by start before the worker exists, so each scan starts from empty structures.
     */
    @Override
    public void getBasicInfo() {
        synchronized (lockObject) {
            albumMediaMap.clear();
            groupMediaMap.clear();
            groups.clear();
            groupsByKey.clear();
            mediaById.clear();
        }
    }

    /**
     * Waits for a finished run, then looks up the stored version by id outside lockObject; an
     * unknown id changes nothing. Unlike visitKeepCommand, the new item is inserted into its group
     * and album lists even when the old entry is not found there. Listeners are notified once.
     */
    @Override
    public void updateItem(MediaItem item) {
        super.updateItem(item);

        String identifier = item.getTimeLineKey();
        MediaItem old = mediaById.get(item.getId());
        if (old == null)
            return;


        synchronized (lockObject) {
            // Refresh Group map
            List<MediaItem> group = groupMediaMap.get(old.getTimeLineKey());
            int index = Collections.binarySearch(group, old, new MediaItemReverseDateComparator(this));
            if (index >= 0) {
                group.remove(index);
            }
            group = groupMediaMap.get(identifier);
            int resultIndexGroup = Collections.binarySearch(group, item, new MediaItemReverseNameComparator(this));
            // Turns the search result into an insertion point: -1 gives 0 and -5 gives 4.
            resultIndexGroup = Math.abs(resultIndexGroup) - 1;
            group.add(resultIndexGroup, item);
            // A new timeline key gets its group as in addItem; an emptied old key loses its group
            // as in removeItem.
            addGroupIfMissing(item);
            if (groupMediaMap.get(old.getTimeLineKey()).isEmpty()) {
                TimeLineGroupItem oldGroup = groupsByKey.remove(old.getTimeLineKey());
                if (oldGroup != null) {
                    groups.remove(oldGroup);
                }
            }

            // Refresh Album map
            List<MediaItem> album = albumMediaMap.get(old.getAlbumKey());
            index = Collections.binarySearch(album, old, new MediaItemReverseTypeComparator(this));
            if (index >= 0) {
                album.remove(index);
            }
            album = albumMediaMap.get(item.getAlbumKey());
            int resultIndexAlbum = Collections.binarySearch(album, item, new MediaItemReverseTakenComparator(this));
            resultIndexAlbum = Math.abs(resultIndexAlbum) - 1;
            album.add(resultIndexAlbum, item);


            // Refresh MediaMap
            mediaById.remove(item.getId());
            mediaById.put(item.getId(), item);

            notifyRefresh();
        }
    }
}
