/*
 * Pages the media of one album (or, for type 3, the repository's first-album media) into a paging
 * list, optionally filtered to images or videos. The factory gets the AlbumClassifier from
 * DataRepository and builds a source, which registers itself as the repository's refresh listener.
 * onRefresh, or a short initial load, unregisters and invalidates the source, so the pager asks
 * the factory for a new one. countItems and loadItems apply the same type filter, so the total and
 * the loaded indices agree, and an optional initial item is located once in the constructor to
 * give loadInitial its start index.
 */
package app.gallery.data;

import android.arch.paging.DataSource;
import android.arch.paging.PositionalDataSource;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.Log;

import app.classifier.AlbumClassifier;
import app.classifier.RefreshCallbacks;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class AlbumChildrenDataSource extends PositionalDataSource<MediaItem> implements RefreshCallbacks.OnRefreshListener {

    public final AlbumClassifier repository;
    public final AlbumItem album;
    // 0 全部, 1 仅图片, 2 仅视频, 3 无相册时使用 getFirstAlbumMedia
    public final int type;
    /**
     * Index that loadInitial starts from; it stays 0 unless the constructor located the initial
     * item.
     */
    public int position = 0;

    /**
     * Builds a fresh source on each create(); album and initialPosition are kept here, so every
     * source created after an invalidation locates the same item again.
     */
    public static final class ChildrenSourceFactory extends DataSource.Factory<Integer, MediaItem> {
        public final int type;
        public AlbumItem album;
        /**
         * The item to start at, paired with a listener that receives its index.
         */
        public Pair<MediaItem, IntListener> initialPosition;

        public ChildrenSourceFactory(AlbumItem album, int type) {
            this.album = album;
            this.type = type;
        }

        public ChildrenSourceFactory(AlbumItem album, int type, Pair<MediaItem, IntListener> initialPosition) {
            this.album = album;
            this.type = type;
            this.initialPosition = initialPosition;
        }

        @NonNull
        @Override
        public DataSource<Integer, MediaItem> create() {
            AlbumClassifier repository = DataRepository.getInstance().awaitUseCase(AlbumClassifier.class);
            repository.registerCompletionListener();
            if (initialPosition != null) {
                return new AlbumChildrenDataSource(album, type, repository, initialPosition);
            }
            return new AlbumChildrenDataSource(album, type, repository);
        }
    }

    /**
     * Source starting at index 0; it adds itself as a repository listener so that a refresh
     * invalidates it.
     */
    public AlbumChildrenDataSource(AlbumItem album, int type, AlbumClassifier repository) {
        this.album = album;
        this.type = type;
        this.repository = repository;
        repository.addListener(this);
    }

    public AlbumChildrenDataSource(
        AlbumItem album, int type,
        AlbumClassifier repository,
        Pair<MediaItem, IntListener> initialPosition) {
        this.album = album;
        this.type = type;
        this.repository = repository;
        // The search runs only if both the item and the listener are present; otherwise position
        // stays 0 and the listener is never called.
        if (initialPosition != null && initialPosition.first != null && initialPosition.second != null) {
            List<MediaItem> items;
            if (type == 3)
                items = repository.getFirstAlbumMedia();
            else
                items = repository.getAlbumMedia(album);
            if (items != null) {
                List<MediaItem> filterItems;
                int position = 0;
                boolean searched = true;
                // Types 1 and 2 search the filtered list, so the index found is a position among
                // images or videos, which is what countItems and loadItems count.
                if (type == 1) {
                    filterItems = new ArrayList<>();
                    for (MediaItem item : items) {
                        if (item instanceof ImageItem)
                            filterItems.add(item);
                    }
                    // binarySearch needs filterItems sorted by the same comparator; an item that
                    // is not found yields a negative insertion value.
                    position = Collections.binarySearch(filterItems, initialPosition.first, new DescendingWeekComparator(this));
                } else if (type == 2) {
                    filterItems = new ArrayList<>();
                    for (MediaItem item : items) {
                        if (item instanceof VideoItem)
                            filterItems.add(item);
                    }
                    position = Collections.binarySearch(filterItems, initialPosition.first, new DescendingMonthComparator(this));
                } else if (type == 3) {
                    position = Collections.binarySearch(items, initialPosition.first, new DescendingYearComparator(this));
                } else if (type == 0) {
                    position = Collections.binarySearch(items, initialPosition.first, new DescendingDayComparator(this));
                } else {
                    searched = false;
                }
                if (searched) {
                    // A miss, e.g. -4 for insertion point 3, falls back to 0, the start of the
                    // list.
                    if (position < 0) position = 0;
                    this.position = position;
                    initialPosition.second.onProgress(position);
                }
            }
        }
        repository.addListener(this);
    }

    /**
     * Gives the paging callbacks their total. A non-null album is read with getAlbumMedia whatever
     * the type; a null album gives media only for type 3 and otherwise a count of 0. Type 1 counts
     * ImageItems, type 2 counts VideoItems, and every other type counts all items; the filter
     * loops stop once the source is invalid, so the count may then be partial.
     */
    public final int countItems(AlbumItem albumItem) {
        List<MediaItem> items = null;
        if (albumItem != null) {
            items = repository.getAlbumMedia(albumItem);
        } else if (type == 3)
            items = repository.getFirstAlbumMedia();
        if (items != null) {
            if (type == 0) {
                return items.size();
            } else if (type == 1) {
                List<MediaItem> imageItems = new ArrayList<>();
                for (MediaItem mediaItem : items) {
                    if (isInvalid()) {
                        break;
                    }
                    if (mediaItem instanceof ImageItem)
                        imageItems.add(mediaItem);
                }
                return imageItems.size();
            } else if (type == 2) {
                List<MediaItem> videoItems = new ArrayList<>();
                for (MediaItem mediaItem : items) {
                    if (isInvalid()) {
                        break;
                    }
                    if (mediaItem instanceof VideoItem)
                        videoItems.add(mediaItem);
                }
                return videoItems.size();
            }
            return items.size();
        }
        return 0;
    }

    /**
     * Returns up to amount items of the type-filtered list, starting at startIndex; e.g.
     * startIndex 10 and amount 5 over 12 filtered items gives items 10 and 11. Media is chosen as
     * in countItems, so the indices line up with its total.
     */
    public final List<MediaItem> loadItems(AlbumItem albumItem, int startIndex, int amount) {
        List<MediaItem> items = new ArrayList<>();
        List<MediaItem> filtered = null;
        List<MediaItem> all = null;
        if (albumItem != null) {
            all = repository.getAlbumMedia(albumItem);
        } else if (type == 3)
            all = repository.getFirstAlbumMedia();
        // Types 0 and 3 use the returned list directly, without filtering.
        if (type == 0 || type == 3) {
            filtered = all;
        } else if (type == 1 && all != null) {
            filtered = new ArrayList<>();
            // If the repository list changes while it is being iterated, the exception is logged
            // and the source invalidated, as filtered holds only what was collected before that.
            try {
                for (MediaItem mediaItem : all) {
                    if (isInvalid()) {
                        break;
                    }
                    if (mediaItem instanceof ImageItem)
                        filtered.add(mediaItem);
                }
            } catch (ConcurrentModificationException e) {
                Log.e("AlbumChildrenDataSource", String.valueOf(e.getMessage()));
                invalidate();
            }
        } else if (type == 2 && all != null) {
            filtered = new ArrayList<>();
            try {
                for (MediaItem mediaItem : all) {
                    if (isInvalid()) {
                        break;
                    }
                    if (mediaItem instanceof VideoItem)
                        filtered.add(mediaItem);
                }
            } catch (ConcurrentModificationException e) {
                Log.e("AlbumChildrenDataSource", String.valueOf(e.getMessage()));
                invalidate();
            }
        }
        if (filtered != null) {
            int counter = 0;
            int size = filtered.size();
            int index = startIndex;
            // A read that fails with IndexOutOfBoundsException (the list shrank) invalidates the
            // source, so the short result is not taken as complete.
            while (index < size) {
                // counter counts attempted reads, including one that fails, so a failed read still
                // uses up part of amount.
                ++counter;
                // Once the source is invalid, the items gathered so far are returned; loadInitial
                // then sees a short list.
                if (isInvalid())
                    return items;
                try {
                    items.add(filtered.get(index));
                } catch (IndexOutOfBoundsException e) {
                    Log.e("AlbumChildrenDataSource", e.getMessage());
                    invalidate();
                }
                if (counter == amount)
                    break;
                ++index;
            }
        }
        return items;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<MediaItem> callback) {
        final int total = countItems(album);
        // 从定位得到的起始位置开始加载
        LoadInitialParams realParams = new LoadInitialParams(position, params.requestedLoadSize, params.pageSize, params.placeholdersEnabled);
        // The requested start in params is replaced by the located index; the paging helpers then
        // snap it to a page start and cap the size at what remains. For example, position 37, page
        // size 20, request 60 and total 100 give start 20 and size 60.
        int position = computeInitialLoadPosition(realParams, total);
        final int size = computeInitialLoadSize(realParams, position, total);
        List<MediaItem> data = loadItems(album, position, size);
        // A short result, as after a shrinking list or an invalid source, is not delivered;
        // instead of reporting a wrong total, the source unregisters and invalidates.
        if (data.size() == size) {
            callback.onResult(data, position, total);
        } else {
            repository.removeListener(this);
            invalidate();
        }
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<MediaItem> callback) {
        // Whatever loadItems returns is passed on, even if it is shorter than loadSize.
        callback.onResult(loadItems(album, params.startPosition, params.loadSize));
    }

    @Override
    public void onRefresh() {
        // Unregistering stops the repository from calling back into this discarded source; the
        // factory's next create registers the new one.
        repository.removeListener(this);
        invalidate();
    }
}
