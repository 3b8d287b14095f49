/*
 * Serves Paging pages of MediaItems from a MediaItemList, reading all items, the image list or the
 * video list according to sortMode. The constructor can find a starting item by binary search,
 * report its index to an IntListener and keep it as currentPosition, which loadInitial uses
 * instead of the requested key. Both load callbacks use the list-based loadRange and countItems.
 * On onRefresh the source detaches and invalidates, and Paging then asks
 * SortedSourceFactory.create for a new one.
 */
package app.gallery.data;

import android.arch.paging.DataSource;
import android.arch.paging.PositionalDataSource;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.Log;

import app.classifier.MediaItemList;
import app.classifier.RefreshCallbacks;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class SortedMediaSource extends PositionalDataSource<MediaItem> implements RefreshCallbacks.OnRefreshListener {

    // 0: 全部, 1: 图片, 2: 视频
    public int sortMode;

    public MediaItemList repository;

    /**
     * Index of the initial item, or 0 when none was given or found; loadInitial starts its first
     * page around it.
     */
    public int currentPosition;

    public List<MediaItem> filteredItems = new ArrayList<>();
    public List<MediaItem> secondaryItems = new ArrayList<>();

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<MediaItem> callback) {
        int itemCount = countItems();
        // Only the start position is replaced; sizes and placeholders come from Paging's request.
        // PositionalDataSource then aligns and clamps the page. For example, position 45 with
        // pageSize 20 starts at 40 when enough items follow.
        LoadInitialParams params2 = new LoadInitialParams(currentPosition, params.requestedLoadSize, params.pageSize, params.placeholdersEnabled);

        int offset = computeInitialLoadPosition(params2, itemCount);
        int count = computeInitialLoadSize(params2, offset, itemCount);
        List<MediaItem> list = loadRange(offset, count);

        // A shorter list means the list changed between counting and loading. Invalidating makes
        // Paging rebuild the source rather than accept a page that disagrees with itemCount.
        if (list.size() == count) {
            callback.onResult(list, offset, itemCount);
        } else {
            invalidate();
        }
    }

    public SortedMediaSource(MediaItemList repository, Pair<MediaItem, IntListener> initialPair, int sortMode) {
        this.sortMode = sortMode;
        this.repository = repository;
        this.filteredItems = repository.getImages();
        this.secondaryItems = repository.getVideos();
        // The listener hears the position only when all of initialPair is non-null. Mode 0 always
        // reports, modes 1 and 2 report only for a non-empty list, and other modes never report.
        if ( initialPair != null && initialPair.first != null && initialPair.second != null ) {
            if ( this.sortMode == 0 ) {
                currentPosition = positionOf(initialPair.first);
                initialPair.second.onProgress(currentPosition);
            } else if (this.sortMode == 1) {
                if ( filteredItems.size() != 0 ) {
                    // binarySearch needs filteredItems sorted in the comparator's descending
                    // order. A miss returns a negative value, which is clamped to 0 below.
                    currentPosition = Collections.binarySearch(filteredItems, initialPair.first,
                            new DescendingMediaComparator(this));
                    if ( currentPosition < 0 ) currentPosition = 0;
                    initialPair.second.onProgress(currentPosition);
                }
            } else if (this.sortMode == 2) {
                if ( secondaryItems.size() != 0 ) {
                    currentPosition = Collections.binarySearch(secondaryItems, initialPair.first,
                            new DescendingGroupComparator(this));
                    if ( currentPosition < 0 ) currentPosition = 0;
                    initialPair.second.onProgress(currentPosition);
                }
            }
        }
        // Registered last, after the position search, so that onRefresh can later detach and
        // invalidate this source.
        this.repository.addListener(this);
    }

    public SortedMediaSource(MediaItemList repository, int sortMode) {
        this(repository, null, sortMode);
    }

    /**
     * Copies up to count items from offset in the list chosen by sortMode. It stops at the list's
     * end, or on an out-of-range or concurrent-modification error, and returns what it has so far.
     * For example, total 10, offset 8, count 5 gives items 8 and 9. A sortMode other than 0, 1 or
     * 2 gives an empty list.
     */
    public final List<MediaItem> loadRange(int offset, int count) {
        List<MediaItem> list = new ArrayList<>();
        if (sortMode == 0) {
            ArrayList<MediaItem> allItems = repository.getAllItems();
            int total = allItems.size();
            for (int i = 0; i < count; i++) {
                int pos = offset + i;
                if (pos == total) {
                    return list;
                }
                try {
                    list.add(allItems.get(pos));
                } catch (IndexOutOfBoundsException | ConcurrentModificationException e) {
                    Log.e("SortedMediaSource", e.getMessage());
                    return list;
                }
            }
        } else if (sortMode == 1) {
            int total = filteredItems.size();
            for (int i = 0; i < count; i++) {
                int pos = offset + i;
                if (pos == total) {
                    return list;
                }
                try {
                    list.add(filteredItems.get(pos));
                } catch (IndexOutOfBoundsException | ConcurrentModificationException e) {
                    Log.e("SortedMediaSource", e.getMessage());
                    return list;
                }
            }
        } else if ( sortMode == 2 ) {
            int total = secondaryItems.size();
            for (int i = 0; i < count; i++) {
                int pos = offset + i;
                if (pos == total) {
                    return list;
                }
                try {
                    list.add(secondaryItems.get(pos));
                } catch (IndexOutOfBoundsException | ConcurrentModificationException e) {
                    Log.e("SortedMediaSource", e.getMessage());
                    return list;
                }
            }
        }
        return list;
    }

    /**
     * Mode 1 counts filteredItems, mode 2 counts secondaryItems, and mode 0 or any other value
     * counts all items.
     */
    public final int countItems() {
        if (sortMode == 1)
            return filteredItems.size();
        else if (sortMode == 2) {
            return secondaryItems.size();
        } else
            return repository.getAllItems().size();
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<MediaItem> callback) {
        // Pages after the first are passed on as returned, even when they are short.
        callback.onResult(loadRange(params.startPosition, params.loadSize));
    }

    @Override
    public void onRefresh() {
        // Detaches before invalidate() so the repository no longer holds this source after a refresh.
        repository.removeListener(this);
        invalidate();
    }

    public static final class SortedSourceFactory extends DataSource.Factory<Integer, MediaItem> {

        public Pair<MediaItem, IntListener> initialPair;
        /**
         * Handed to SortedMediaSource as its sortMode, not used as an index.
         */
        public int position;

        public SortedSourceFactory(int position) {
            this.position = position;
        }

        public SortedSourceFactory(Pair<MediaItem, IntListener> initialPair, int position) {
            this.initialPair = initialPair;
            this.position = position;
        }

        @NonNull
        @Override
        public DataSource<Integer, MediaItem> create() {
            MediaItemList repository = DataRepository.getInstance()
                    .awaitUseCase(MediaItemList.class);
            repository.registerCompletionListener();
            // Each call builds a new source, repeating the start-item search whenever initialPair
            // is set.
            if (initialPair != null)
                return new SortedMediaSource(repository, initialPair, position);
            else
                return new SortedMediaSource(repository, position);
        }
    }

    public int positionOf(MediaItem item) {
        // Binary search over all items in DescendingMainComparator order; an item that is not
        // found maps to 0, the top of the list.
        int ret = Collections.binarySearch(repository.getAllItems(), item,
                new DescendingMainComparator(this));
        ret = ret < 0 ? 0 : ret;
        return ret;
    }

}
