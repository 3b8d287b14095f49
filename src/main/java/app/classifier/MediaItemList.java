/*
 * Holds loaded media in a combined list, separate image and video lists and an id index, and keeps
 * them in step as items are added, removed, re-flagged or replaced. Bulk adds just append. Every
 * later change finds entries with Collections.binarySearch and a comparator, so each list must
 * already be sorted consistently with the comparator used on it. removeItem and updateItem call
 * notifyRefresh() after changing the lists; refreshed adds and favorite updates do not.
 */
package app.classifier;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaItemList extends AbstractClassifier {
    public ArrayList<MediaItem> images;
    public ArrayList<MediaItem> videos;
    public ArrayList<MediaItem> allItems;
    public SparseArray<MediaItem> itemsById;
    /**
     * Monitor held by the refresh, remove, keep, update, clear and getter paths; the bulk branch
     * of addItem holds only this object's own monitor.
     */
    public final Object lock = new Object();

    public MediaItemList() {
        images = new ArrayList<>();
        videos = new ArrayList<>();
        allItems = new ArrayList<>();
        itemsById = new SparseArray<>();
    }

    /**
     * With refresh false, items are appended unsorted and without a duplicate check, so a bulk
     * load must already arrive in comparator order; items of neither subtype land only in allItems
     * and the id index.
     */
    @Override
    public synchronized void addItem(@NonNull MediaItem item, boolean refresh) {
        if (!refresh) {
            allItems.add(item);
            itemsById.put(item.getId(), item);
            if (item instanceof ImageItem) {
                images.add(item);
            } else if (item instanceof VideoItem) {
                videos.add(item);
            }
        } else {
            // While isBusy() is true, a refreshed item is dropped, not queued.
            if (isBusy()) {
                return;
            }
            synchronized (lock) {
                // A known id means the item is ignored without touching any list.
                if (itemsById.get(item.getId()) != null) {
                    return;
                }
                itemsById.put(item.getId(), item);

                // A missing item yields -(insertion point) - 1, so Math.abs(i) - 1 recovers the
                // point: -3 inserts at 2. A non-negative result means an equal item is present, so
                // none is inserted.
                int indexInAllItems = Collections.binarySearch(allItems, item, new ReverseMediaComparator5(this));
                if (indexInAllItems < 0) {
                    allItems.add(Math.abs(indexInAllItems) - 1, item);
                }

                ArrayList<MediaItem> items = (item instanceof ImageItem) ? images : videos;
                int index = Collections.binarySearch(items, item, new ReverseMediaComparator6(this));
                if (index < 0) {
                    items.add(Math.abs(index) - 1, item);
                }
            }
        }
    }

    /**
     * Removes the equal-comparing entry from its type list and from allItems, then the id;
     * notifyRefresh runs only if a list lost an entry, so an unknown item is removed silently.
     */
    @Override
    public void removeItem(MediaItem removed) {
        synchronized (lock) {
            boolean removeFlag = false;
            if (removed instanceof ImageItem) {
                int index = Collections.binarySearch(images, removed, new ReverseMediaComparator7(this));
                if (index >= 0) {
                    images.remove(index);
                    removeFlag = true;
                }
            } else if (removed instanceof VideoItem) {
                int index = Collections.binarySearch(videos, removed, new ReverseMediaComparator8(this));
                if (index >= 0) {
                    videos.remove(index);
                    removeFlag = true;
                }
            }

            int indexInAllItems = Collections.binarySearch(allItems, removed, new ReverseMediaComparator9(this));
            if (indexInAllItems >= 0) {
                allItems.remove(indexInAllItems);
                removeFlag = true;
            }
            itemsById.remove(removed.getId());

            if (removeFlag) {
                notifyRefresh();
            }
        }
    }


    /**
     * Each deletion passes through removeItem, so each one takes the lock and may send its own
     * refresh notice.
     */
    @Override
    public void visitDeleteCommand(List<MediaItem> deletedItems) {
        for (MediaItem deleted : deletedItems) {
            removeItem(deleted);
        }
    }

    /**
     * Points the id index at each incoming object, while list entries keep their own objects and
     * only copy its favorite flag.
     */
    @Override
    public void visitKeepCommand(List<MediaItem> keepItems) {
        synchronized (lock) {
            for (MediaItem keep : keepItems) {
                itemsById.remove(keep.getId());
                itemsById.put(keep.getId(), keep);
                //allItems列表
                int index = Collections.binarySearch(allItems, keep, new ReverseMediaComparator10(this));
                if (index >= 0) {
                    MediaItem media = allItems.get(index);
                    if (media != null && keep != media) {
                        media.setFavorite(keep.isFavorite());
                    }
                }
                if (keep instanceof ImageItem) {
                    index = Collections.binarySearch(images, keep, new ReverseMediaComparator11(this));
                    if (index >= 0) {
                        MediaItem media = images.get(index);
                        if (media != null && keep != media) {
                            media.setFavorite(keep.isFavorite());
                        }
                    }
                } else if (keep instanceof VideoItem) {
                    index = Collections.binarySearch(videos, keep, new ReverseMediaComparator12(this));
                    if (index >= 0) {
                        MediaItem media = videos.get(index);
                        if (media != null && keep != media) {
                            media.setFavorite(keep.isFavorite());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy; the lock covers only reading the field, so later changes
     * show through to callers.
     */
    public ArrayList<MediaItem> getAllItems() {
        synchronized (lock) {
            return allItems;
        }
    }

    public ArrayList<MediaItem> getImages() {
        synchronized (lock) {
            return images;
        }
    }

    public ArrayList<MediaItem> getVideos() {
        synchronized (lock) {
            return videos;
        }
    }

    /**
     * Empties the lists and id index in place, so references earlier returned by the getters see
     * them emptied.
     */
    @Override
    public void getBasicInfo() {
        synchronized (lock) {
            images.clear();
            videos.clear();
            allItems.clear();
            itemsById.clear();
        }
    }

    @Override
    public void sortItems() {

    }

    /**
     * Replaces the stored item that has keep's id with keep, re-inserting keep at its own sorted
     * position, so a changed sort key moves it. An id not in the index ends the call with nothing
     * changed.
     */
    @Override
    public void updateItem(MediaItem keep) {
        super.updateItem(keep);
        MediaItem media = itemsById.get(keep.getId());
        if (media == null) {
            return;
        }
        synchronized (lock) {
            int index = Collections.binarySearch(allItems, media, new ReverseMediaComparator13(this));
            if (index < 0) {
                return;
            }
            allItems.remove(index);
            index = Collections.binarySearch(allItems, keep, new GroupOwnerComparator(this));
            allItems.add(index < 0 ? -index - 1 : index, keep);

            if (media instanceof ImageItem && keep instanceof ImageItem) {
                index = Collections.binarySearch(images, media, new ReverseMediaComparator1(this));
                // An old image missing from images ends the call after allItems has changed,
                // skipping the id update and the refresh notice.
                if (index < 0) {
                    return;
                }
                images.remove(index);
                index = Collections.binarySearch(images, keep, new ReverseMediaComparator2(this));
                images.add(index < 0 ? -index - 1 : index, (ImageItem) keep);
            }

            if (media instanceof VideoItem && keep instanceof VideoItem) {
                index = Collections.binarySearch(videos, media, new ReverseMediaComparator3(this));
                if (index < 0) {
                    return;
                }
                videos.remove(index);
                index = Collections.binarySearch(videos, keep, new ReverseMediaComparator4(this));
                videos.add(index < 0 ? -index - 1 : index, (VideoItem) keep);
            }

            itemsById.remove(keep.getId());
            itemsById.put(keep.getId(), keep);

            notifyRefresh();
        }
    }
}
