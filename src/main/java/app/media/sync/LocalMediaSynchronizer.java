/*
 * Keeps three views of local photos and videos in step: the items reported in this session
 * (loadedImages, loadedVideos), the lists read from the MediaItemDao (images, videos), and a map
 * from id to item, writing each change through to the repository. Items arrive through addItem.
 * sortItems then either bulk-inserts everything on the first run, remembered by the
 * isMediaSynchronized preference, or diffs the repository lists against the session lists with
 * SequencesComparator. The visit and update methods apply per-item edits to the lists, the map and
 * the repository, keeping each sorted list ordered by binary search and inserting at the point it
 * reports. sync merges separately produced image and video lists off the main thread and reports
 * start, each item and stop to the MediaChangeListener.
 */
package app.media.sync;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;

import app.gallery.data.MediaChangeListener;
import app.classifier.AbstractClassifier;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.sequence.SequencesComparator;

public class LocalMediaSynchronizer extends AbstractClassifier {
    /**
     * Receives every insert, update and delete made here, and supplies images and videos the first
     * time syncImages or syncVideos runs.
     */
    public final MediaItemDao repository;
    public final SharedPreferences preferences;
    /**
     * True once the first bulk insert has been done; mirrored in the isMediaSynchronized
     * preference so that later sortItems calls diff instead of inserting everything again.
     */
    public boolean mediaSynchronized;
    /**
     * Images reported through addItem since the last getBasicInfo. In sorted mode they are kept in
     * order by ReverseMediaItemComparator8; in unsorted or busy mode they are appended as they
     * come.
     */
    public ArrayList<ImageItem> loadedImages;
    /**
     * Video counterpart of loadedImages, filled the same way; its sorted inserts are searched with
     * SyncMediaComparator5.
     */
    public ArrayList<VideoItem> loadedVideos;
    /**
     * Keyed by getId(). The add, keep, update, replace and restore paths leave the latest object
     * under its id, and the deleting paths remove the entry.
     */
    public SparseArray<MediaItem> itemMap;
    /**
     * Null until syncImages reads it from the repository. Every method here that edits it checks
     * for null first, so edits made before that first read reach only the session lists, the map
     * and the repository.
     */
    public List<ImageItem> images;
    public List<VideoItem> videos;

    /**
     * Optional. Every notification site, including those in SyncMergeFunction and
     * SyncCompletionConsumer, checks it for null before calling it.
     */
    public MediaChangeListener observer;

    public LocalMediaSynchronizer(@NonNull MediaItemDao repository, @NonNull SharedPreferences preferences) {
        this.repository = repository;
        this.preferences = preferences;
        // An absent key reads as false, so a fresh install takes the bulk-insert branch of
        // sortItems.
        mediaSynchronized = preferences.getBoolean("isMediaSynchronized", false);
        loadedImages = new ArrayList<>();
        loadedVideos = new ArrayList<>();
        itemMap = new SparseArray<>();
    }

    /**
     * These static accessors give the helper classes, such as SyncMergeFunction and
     * SyncCompletionConsumer, access to the fields. getImages and getVideos return null until the
     * matching sync method has run.
     */
    public static List<ImageItem> getImages(LocalMediaSynchronizer synchronizer) {
        return synchronizer.images;
    }

    public static MediaItemDao getRepository(LocalMediaSynchronizer synchronizer) {
        return synchronizer.repository;
    }

    public static MediaChangeListener getObserver(LocalMediaSynchronizer synchronizer) {
        return synchronizer.observer;
    }

    public static SparseArray<MediaItem> getItemMap(LocalMediaSynchronizer synchronizer) {
        return synchronizer.itemMap;
    }

    public static List<VideoItem> getVideos(LocalMediaSynchronizer synchronizer) {
        return synchronizer.videos;
    }

    /**
     * Re-files each kept item. It replaces the item's map entry, moves it to its sorted place in
     * images or videos, then writes it with updateImage or updateVideo; the repository write
     * happens even while the list is still null.
     */
    @Override
    public void visitKeepCommand(List<MediaItem> commands) {
        for (MediaItem item : commands) {
            itemMap.remove(item.getId());
            itemMap.put(item.getId(), item);
            if (item instanceof ImageItem) {
                if (images != null) {
                    // When the item is absent, binarySearch returns -(insertion point) - 1. For
                    // example, -3 gives Math.abs(-3) - 1 = 2, the index at which the item keeps
                    // the reversed order.
                    int i = Collections.binarySearch(images, item, new ReverseMediaItemComparator1(LocalMediaSynchronizer.this));
                    if (i < 0) {
                        i = Math.abs(i) - 1;
                        images.add(i, (ImageItem) item);
                    } else {
                        // Found: the old object is taken out and the search is repeated, so the
                        // new object lands at its own place. If another element still compares
                        // equal after the removal, the item is not added back.
                        images.remove(i);
                        i = Collections.binarySearch(images, item, new ReverseMediaItemComparator2(LocalMediaSynchronizer.this));
                        if (i < 0) {
                            i = Math.abs(i) - 1;
                            images.add(i, (ImageItem) item);
                        }
                    }
                }
                repository.updateImage((ImageItem) item);
            } else if (item instanceof VideoItem) {
                if (videos != null) {
                    int i = Collections.binarySearch(videos, item, new ReverseMediaItemComparator3(LocalMediaSynchronizer.this));
                    if (i < 0) {
                        i = Math.abs(i) - 1;
                        videos.add(i, (VideoItem) item);
                    } else {
                        videos.remove(i);
                        i = Collections.binarySearch(videos, item, new ReverseMediaItemComparator4(LocalMediaSynchronizer.this));
                        if (i < 0) {
                            i = Math.abs(i) - 1;
                            videos.add(i, (VideoItem) item);
                        }
                    }
                }
                repository.updateVideo((VideoItem) item);
            }
        }
    }

    /**
     * A delete from the diff only takes effect when the item is missing from the session list. If
     * the session list still holds it, the item leaves that list and is refreshed in images, the
     * map and the repository instead.
     */
    @Override
    public void visitDeleteCommand(List<MediaItem> commands) {
        for (MediaItem item : commands) {
            if (item instanceof ImageItem) {
                int i = Collections.binarySearch(loadedImages, item, new MediaItemDescComparatorAlt(LocalMediaSynchronizer.this));
                // Still reported in this session: the matching images entry is replaced in place
                // by set, so its position is not recomputed.
                if (i >= 0) {
                    loadedImages.remove(i);
                    if (images != null) {
                        i = Collections.binarySearch(images, item, new SyncMediaComparator1(LocalMediaSynchronizer.this));
                        if (i >= 0) {
                            images.set(i, (ImageItem) item);
                        }
                    }
                    itemMap.remove(item.getId());
                    itemMap.put(item.getId(), (ImageItem) item);
                    repository.updateImage((ImageItem) item);
                } else {
                    // Not reported in this session: the row is deleted first, then the file on
                    // disk through deleteFile, then the map entry and the images entry.
                    repository.deleteImage((ImageItem) item);
                    item.deleteFile();
                    itemMap.remove(item.getId());
                    if (images != null) {
                        i = Collections.binarySearch(images, item, new SyncMediaComparator2(LocalMediaSynchronizer.this));
                        if (i >= 0) {
                            images.remove(i);
                        }
                    }
                }
            } else if (item instanceof VideoItem) {
                int i = Collections.binarySearch(loadedVideos, item, new SyncMediaComparator3(LocalMediaSynchronizer.this));
                if (i >= 0) {
                    loadedVideos.remove(i);
                    if (videos != null) {
                        i = Collections.binarySearch(videos, item, new SyncMediaComparator4(LocalMediaSynchronizer.this));
                        if (i >= 0) {
                            videos.set(i, (VideoItem) item);
                        }
                    }
                    itemMap.remove(item.getId());
                    itemMap.put(item.getId(), (VideoItem) item);
                    repository.updateVideo((VideoItem) item);
                } else {
                    repository.deleteVideo((VideoItem) item);
                    item.deleteFile();
                    itemMap.remove(item.getId());
                    if (videos != null) {
                        i = Collections.binarySearch(videos, item, new SyncMediaComparator6(LocalMediaSynchronizer.this));
                        if (i >= 0) {
                            videos.remove(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * When sorted is false or isBusy() returns true, the item is only recorded, with no repository
     * write and no observer call. Otherwise it is placed in order, written with insertImage or
     * insertVideo, and announced.
     */
    @Override
    public void addItem(@NonNull MediaItem item, boolean sorted) {
        // The map is updated before any branch, so every added item can be found by id in both
        // modes, even one the list check below skips as a duplicate.
        itemMap.put(item.getId(), item);
        if (!sorted || isBusy()) {
            if (item instanceof ImageItem) {
                // The search only guards against duplicates; the item goes to the end of the list,
                // not to the insertion point found.
                if (Collections.binarySearch(loadedImages, item,
                        new SyncMediaComparator16(LocalMediaSynchronizer.this)) < 0) {
                    loadedImages.add((ImageItem) item);
                }
            } else if (item instanceof VideoItem) {
                if (Collections.binarySearch(loadedVideos, item,
                        new SyncMediaComparator21(LocalMediaSynchronizer.this)) < 0) {
                    loadedVideos.add((VideoItem) item);
                }
            }
        } else {
            if (item instanceof ImageItem) {
                int i = Collections.binarySearch(loadedImages, item,
                        new ReverseMediaItemComparator8(LocalMediaSynchronizer.this));
                if (i < 0) {
                    // A SQLiteConstraintException is only logged, and the item still enters the
                    // lists below.
                    try {
                        repository.insertImage((ImageItem) item);
                    } catch (SQLiteConstraintException e) {
                        Log.e("Synchro4Media2Local", "Single insertImage failed.");
                    }
                    i = Math.abs(i) - 1;
                    loadedImages.add(i, (ImageItem) item);
                    if (images != null) {
                        // images gets its own sorted index, searched with the same comparator.
                        i = Collections.binarySearch(images, item,
                                new ReverseMediaItemComparator8(LocalMediaSynchronizer.this));
                        // If an equal element already exists, the item is inserted at that
                        // element's index, ahead of it; otherwise it goes at the insertion point.
                        images.add(i < 0 ? Math.abs(i) - 1 : i, (ImageItem) item);
                    }
                }
            } else if (item instanceof VideoItem) {
                int i = Collections.binarySearch(loadedVideos, item,
                        new SyncMediaComparator5(LocalMediaSynchronizer.this));
                if (i < 0) {
                    try {
                        repository.insertVideo((VideoItem) item);
                    } catch (SQLiteConstraintException e) {
                        Log.e("Synchro4Media2Local", "Single insertVideo failed.");
                    }
                    i = Math.abs(i) - 1;
                    loadedVideos.add(i, (VideoItem) item);
                    if (videos != null) {
                        i = Collections.binarySearch(videos, item,
                                new SyncMediaComparator5(LocalMediaSynchronizer.this));
                        videos.add(i < 0 ? Math.abs(i) - 1 : i, (VideoItem) item);
                    }
                }
            }
            // Reached for every item that takes the sorted path, whether or not the item was new
            // to the session list.
            if (observer != null) {
                observer.onItemInserted(item);
            }
        }
    }

    /**
     * A media-store row that changed (e.g. its date): its entries and stored row are refreshed, then
     * the observer is told.
     */
    @Override
    public void updateItem(MediaItem item) {
        super.updateItem(item);
        // A one-element list sends the changed item through the keep path, which re-sorts it and
        // writes it with updateImage or updateVideo.
        visitKeepCommand(Collections.singletonList(item));
        if (observer != null) {
            observer.onItemChanged(item);
        }
    }

    @Override
    public void removeItem(MediaItem media) {

    }

    /**
     * When getId() differs from getLastId(), the row under the current id and any matching list
     * entry are removed, the item is given its last id through setMediaId, and it is stored again;
     * otherwise its row is just updated. In both cases it then takes its sorted place in images or
     * videos, the map and the session list.
     */
    @Override
    public void visitRestore(List<MediaItem> items) {
        for (MediaItem item : items) {
            if (item instanceof ImageItem) {
                if (item.getId() != item.getLastId()) {
                    repository.deleteImage((ImageItem) item);
                    if (images != null) {
                        int i = Collections.binarySearch(images, item, new SyncMediaComparator11(LocalMediaSynchronizer.this));
                        if (i >= 0) {
                            // 删除已经存在的错误数据
                            images.remove(i);
                        }

                    }
                    itemMap.remove(item.getId());
                    item.setMediaId(item.getLastId());
                    // 再插入正确的数据
                    repository.insertImage((ImageItem) item);
                } else {
                    repository.updateImage((ImageItem) item);
                }
                // This repositioning runs after both branches, so an image whose id was restored
                // is put back into images here.
                if (images != null) {
                    int i = Collections.binarySearch(images, item, new SyncMediaComparator12(LocalMediaSynchronizer.this));
                    if (i < 0) {
                        // 如果ID变化，先尝试插入新位置
                        i = Math.abs(i) - 1;
                        images.add(i, (ImageItem) item);
                    } else {
                        // 如果ID没变化，位置一定相同，后面更新
                        images.remove(i);
                        i = Collections.binarySearch(images, item, new SyncMediaComparator13(LocalMediaSynchronizer.this));
                        if (i < 0) {
                            i = Math.abs(i) - 1;
                            images.add(i, (ImageItem) item);
                        }
                    }
                }
                itemMap.remove(item.getId());
                itemMap.put(item.getId(), (ImageItem) item);
                // Added to loadedImages only when absent, at its insertion point.
                int i = Collections.binarySearch(loadedImages, item, new SyncMediaComparator14(LocalMediaSynchronizer.this));
                if (i < 0) {
                    i = Math.abs(i) - 1;
                    loadedImages.add(i, (ImageItem) item);
                }
            } else if (item instanceof VideoItem) {
                if (item.getId() != item.getLastId()) {
                    int i;
                    repository.deleteVideo((VideoItem) item);
                    if (videos != null) {
                        i = Collections.binarySearch(videos, item, new SyncMediaComparator15(LocalMediaSynchronizer.this));
                        if (i >= 0) {
                            // 删除已经存在的错误数据
                            videos.remove(i);
                        }
                    }
                    itemMap.remove(item.getId());
                    item.setMediaId(item.getLastId());
                    // Unlike the image branch, the restored video is put back into videos here,
                    // before insertVideo writes its row.
                    if (videos != null) {
                        i = Collections.binarySearch(videos, item, new SyncMediaComparator17(LocalMediaSynchronizer.this));
                        if (i < 0) {
                            // 再插入正确的数据
                            i = Math.abs(i) - 1;
                            videos.add(i, (VideoItem) item);
                        }
                    }
                    repository.insertVideo((VideoItem) item);
                } else {
                    repository.updateVideo((VideoItem) item);
                }
                if (videos != null) {
                    int i = Collections.binarySearch(videos, item, new SyncMediaComparator18(LocalMediaSynchronizer.this));
                    if (i < 0) {
                        // 如果ID变化，先尝试插入新位置
                        i = Math.abs(i) - 1;
                        videos.add(i, (VideoItem) item);
                    } else {
                        // 如果ID没变化，位置一定相同，后面更新
                        videos.remove(i);
                        i = Collections.binarySearch(videos, item, new SyncMediaComparator19(LocalMediaSynchronizer.this));
                        if (i < 0) {
                            i = Math.abs(i) - 1;
                            videos.add(i, (VideoItem) item);
                        }
                    }
                }
                itemMap.remove(item.getId());
                itemMap.put(item.getId(), (VideoItem) item);
                int i = Collections.binarySearch(loadedVideos, item, new SyncMediaComparator20(LocalMediaSynchronizer.this));
                if (i < 0) {
                    i = Math.abs(i) - 1;
                    itemMap.put(item.getId(), (VideoItem) item);
                    loadedVideos.add(i, (VideoItem) item);
                }
            }
        }
    }

    /**
     * Each item leaves the session list if it is there, replaces its equal in images or videos in
     * place, and is rewritten in the map and the repository. Because set keeps the index, the
     * item's sort position is not recomputed.
     */
    @Override
    public void updateItems(List<MediaItem> items) {
        for (MediaItem item : items) {
            if (item instanceof ImageItem) {
                int i = Collections.binarySearch(loadedImages, item, new SyncMediaComparator7(LocalMediaSynchronizer.this));
                if (i >= 0) {
                    loadedImages.remove(i);
                }

                if (images != null) {
                    i = Collections.binarySearch(images, item, new SyncMediaComparator8(LocalMediaSynchronizer.this));
                    if (i >= 0) {
                        images.set(i, (ImageItem) item);
                    }
                }
                itemMap.remove(item.getId());
                itemMap.put(item.getId(), (ImageItem) item);
                repository.updateImage((ImageItem) item);
            } else if (item instanceof VideoItem) {
                int i = Collections.binarySearch(loadedVideos, item, new SyncMediaComparator9(LocalMediaSynchronizer.this));
                if (i >= 0) {
                    loadedVideos.remove(i);
                }

                if (videos != null) {
                    i = Collections.binarySearch(videos, item, new SyncMediaComparator10(LocalMediaSynchronizer.this));
                    if (i >= 0) {
                        videos.set(i, (VideoItem) item);
                    }
                }
                itemMap.remove(item.getId());
                itemMap.put(item.getId(), (VideoItem) item);
                repository.updateVideo((VideoItem) item);
            }
        }
    }

    /**
     * Pairs oldItems[j] with newItems[j]; unequal sizes throw IllegalArgumentException before any
     * change. The branch is chosen by the old item's type and the new item is cast to that type,
     * so a pair that mixes an image and a video throws ClassCastException.
     */
    @Override
    public void visitReplace(List<MediaItem> oldItems, List<MediaItem> newItems) {
        if (oldItems.size() != newItems.size()) {
            throw new IllegalArgumentException();
        }
        for (int j = 0; j < oldItems.size(); j++) {
            MediaItem oldItem = oldItems.get(j);
            MediaItem newItem = newItems.get(j);
            int i;
            if (oldItem instanceof ImageItem) {
                i = Collections.binarySearch(loadedImages, oldItem, new ReverseMediaItemComparator5(LocalMediaSynchronizer.this));
                // The old item is removed from the session list, the repository, the map and
                // images only when the session list holds it.
                if (i >= 0) {
                    loadedImages.remove(i);
                    repository.deleteImage((ImageItem) oldItem);
                    itemMap.remove(oldItem.getId());
                    if (images != null) {
                        i = Collections.binarySearch(images, oldItem, new ReverseMediaItemComparator6(LocalMediaSynchronizer.this));
                        if (i >= 0) {
                            images.remove(i);
                        }
                    }
                }

                i = Collections.binarySearch(loadedImages, newItem, new ReverseMediaItemComparator7(LocalMediaSynchronizer.this));
                // The new item is added, mapped and inserted into the repository only when the
                // session list does not already hold it.
                if (i < 0) {
                    i = Math.abs(i) - 1;
                    loadedImages.add(i, (ImageItem) newItem);
                    itemMap.put(newItem.getId(), (ImageItem) newItem);
                    repository.insertImage((ImageItem) newItem);
                    if (images != null) {
                        i = Collections.binarySearch(images, newItem, new ReverseMediaItemComparator9(LocalMediaSynchronizer.this));
                        if (i < 0) {
                            i = Math.abs(i) - 1;
                            try {
                                images.add(i, (ImageItem) newItem);
                            } catch (SQLiteConstraintException e) {
                                Log.e("Synchro4Media2Local", e.getMessage());
                            }
                        }
                    }
                }
            } else if (oldItem instanceof VideoItem) {
                i = Collections.binarySearch(loadedVideos, oldItem, new ReverseMediaItemComparator10(LocalMediaSynchronizer.this));
                if (i >= 0) {
                    loadedVideos.remove(i);
                    repository.deleteVideo((VideoItem) oldItem);
                    itemMap.remove(oldItem.getId());
                    if (videos != null) {
                        i = Collections.binarySearch(videos, oldItem, new ReverseMediaItemComparator11(LocalMediaSynchronizer.this));
                        if (i >= 0) {
                            videos.remove(i);
                        }
                    }
                }

                i = Collections.binarySearch(loadedVideos, newItem, new ReverseMediaItemComparator12(LocalMediaSynchronizer.this));
                if (i < 0) {
                    i = Math.abs(i) - 1;
                    loadedVideos.add(i, (VideoItem) newItem);
                    itemMap.put(newItem.getId(), (VideoItem) newItem);
                    repository.insertVideo((VideoItem) newItem);
                    if (videos != null) {
                        i = Collections.binarySearch(videos, newItem, new MediaItemDescComparator(LocalMediaSynchronizer.this));
                        if (i < 0) {
                            i = Math.abs(i) - 1;
                            try {
                                videos.add(i, (VideoItem) newItem);
                            } catch (SQLiteConstraintException e) {
                                Log.e("Synchro4Media2Local", e.getMessage());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The first call stores everything gathered by addItem in one batch; later calls diff the
     * repository lists against the session lists.
     */
    @Override
    public void sortItems() {
        if (!mediaSynchronized) {
            // The flag is set before the inserts and persisted afterwards, so it stays true even
            // when either insert throws and the failure is only logged.
            mediaSynchronized = true;
            try {
                // Each batch insert has its own try, so a failure with the images does not stop
                // the videos from being inserted.
                repository.insertImages(loadedImages);
            } catch (Exception e) {
                Log.e("Synchro4Media2Local", e.getMessage());
            }
            try {
                repository.insertVideos(loadedVideos);
            } catch (Exception e) {
                Log.e("Synchro4Media2Local", e.getMessage());
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isMediaSynchronized", true);
            // apply() writes the preference asynchronously, while the in-memory flag already
            // guards the next call.
            editor.apply();
        } else {
            // Images are diffed before videos.
            syncImages();
            syncVideos();
        }
    }

    /**
     * Resets only the session lists and the id map; images and videos, read from the repository,
     * keep their contents.
     */
    @Override
    public void getBasicInfo() {
        loadedImages.clear();
        loadedVideos.clear();
        itemMap.clear();
    }

    public boolean isSynchronized() {
        return mediaSynchronized;
    }

    public void setObserver(MediaChangeListener observer) {
        this.observer = observer;
    }

    public void sync(final SyncCallback syncCallback) {
        // zip pairs the first list from each source and hands both to SyncMergeFunction. The work
        // is subscribed on the io scheduler, and the result reaches SyncCompletionConsumer on the
        // computation scheduler.
        Observable.zip(Observable.create(new ImageItemSource(this)),
                Observable.create(new VideoItemSource(this)),
                new SyncMergeFunction(this))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SyncCompletionConsumer(this, syncCallback));
    }

    /**
     * Called by SyncCompletionConsumer once the merged walk has finished, after the observer's
     * onStop.
     */
    public interface SyncCallback {
        void onFinished();
    }

    public final void syncImages() {
        // The repository is read only while images is null; after that, the same list object is
        // edited in place by the visit methods.
        if (null == images) {
            images = repository.getImageItems();
        }
        // The edit script turns images, the old sequence, into loadedImages, the new one, matching
        // elements with ImageItemEquator.
        SequencesComparator<ImageItem> comparator = new SequencesComparator<>(images, loadedImages,
                new ImageItemEquator(LocalMediaSynchronizer.this));

        // 将old转换为new
        comparator.getScript().visit(new MediaSyncCommandVisitor(LocalMediaSynchronizer.this));
    }

    /**
     * Works like syncImages for videos, with VideoItemEquator and MediaSyncVisitor.
     */
    public final void syncVideos() {
        if (null == videos) {
            videos = repository.getVideoItems();
        }
        SequencesComparator<VideoItem> comparator = new SequencesComparator<>(videos, loadedVideos,
                new VideoItemEquator(LocalMediaSynchronizer.this));

        // 将old转换为new
        comparator.getScript().visit(new MediaSyncVisitor(LocalMediaSynchronizer.this));
    }
}
