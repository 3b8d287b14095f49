/*
 * Pages the repository's album list into a paging list, optionally keeping only albums with images
 * (type 1) or videos (type 2). countAlbums, run by loadInitial, fills the albums field with the
 * filtered list. loadAlbums pages through that list, checking the filter again and choosing a
 * cover for each album. The source registers as the repository's refresh listener, onRefresh
 * unregisters and invalidates it, and each factory create builds a new source.
 */
package app.gallery.data;

import android.arch.paging.DataSource;
import android.arch.paging.PositionalDataSource;
import android.support.annotation.NonNull;

import app.classifier.AlbumClassifier;
import app.classifier.RefreshCallbacks;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumDataSource extends PositionalDataSource<AlbumItem> implements RefreshCallbacks.OnRefreshListener {

    // 1 仅图片, 2 仅视频, 其他为全部
    public final int type;
    public AlbumClassifier repository;
    /**
     * Filled by countAlbums; loadAlbums reads only this list, so countAlbums must run before any
     * load.
     */
    public List<AlbumItem> albums;

    public static final class AlbumSourceFactory extends DataSource.Factory<Integer, AlbumItem> {
        public final int type;

        public AlbumSourceFactory(int type) {
            this.type = type;
        }

        @NonNull
        @Override
        public DataSource<Integer, AlbumItem> create() {
            AlbumClassifier repository = DataRepository.getInstance().awaitUseCase(AlbumClassifier.class);
            repository.registerCompletionListener();
            return new AlbumDataSource(repository, type);
        }
    }

    public AlbumDataSource(AlbumClassifier repository, int type) {
        this.repository = repository;
        this.repository.addListener(this);
        this.type = type;
        albums = new ArrayList<>();
    }

    /**
     * For types 1 and 2, matching albums are appended to albums and counted; for other types,
     * albums becomes the repository's own list and its size is the total.
     */
    public final int countAlbums() {
        int count = 0;
        List<AlbumItem> albums2 = repository.getAlbums();
        if (type == 1) {
            // 筛选条件
            for (AlbumItem album : albums2) {
                if (album.getPrimaryCount() > 0) {
                    ++count;
                    albums.add(album);
                }
            }
            return count;
        } else if (type == 2) {
            // 筛选条件
            for (AlbumItem album : albums2) {
                if (album.getSecondaryCount() > 0) {
                    ++count;
                    albums.add(album);
                }
            }
            return count;
        }
        albums = albums2;
        return albums.size();
    }

    /**
     * Walks albums from startIndex and returns up to amount clones. counter grows only when an
     * album is added, so null entries and filtered-out albums do not use up amount.
     */
    public final List<AlbumItem> loadAlbums(int startIndex, int amount) {
        List<AlbumItem> items = new ArrayList<>();
        int counter = 0;
        int size = albums.size();
        int index = startIndex;
        while (index < size) {
            AlbumItem album = albums.get(index);
            if (album != null) {
                // The cover becomes the album's first ImageItem (type 1) or VideoItem (type 2) in
                // repository order, and it is set on the shared album before the clone is taken.
                // An album with no such item keeps its earlier cover.
                if (type == 1) {
                    if (album.getPrimaryCount() > 0) {
                        List<MediaItem> mediaItems = repository.getAlbumMedia(album);
                        for (MediaItem mediaItem : mediaItems) {
                            if (mediaItem instanceof ImageItem) {
                                album.setCoverItem(mediaItem);
                                break;
                            }
                        }
                        items.add(album.clone());
                        ++counter;
                    }
                } else if (type == 2) {
                    if (album.getSecondaryCount() > 0) {
                        List<MediaItem> mediaItems = repository.getAlbumMedia(album);
                        for (MediaItem mediaItem : mediaItems) {
                            if (mediaItem instanceof VideoItem) {
                                album.setCoverItem(mediaItem);
                                break;
                            }
                        }
                        items.add(album.clone());
                        ++counter;
                    }
                } else {
                    items.add(album.clone());
                    ++counter;
                }
            }
            if (counter == amount)
                break;
            ++index;
        }
        return items;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<AlbumItem> callback) {
        final int total = countAlbums();
        final int position = computeInitialLoadPosition(params, total);
        final int size = computeInitialLoadSize(params, position, total);
        List<AlbumItem> data = loadAlbums(position, size);
        // A short load is dropped and the source invalidated instead of reporting a wrong total.
        if (data.size() == size) {
            callback.onResult(data, position, total);
        } else {
            invalidate();
        }
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<AlbumItem> callback) {
        // Passes on whatever loadAlbums returns, even if it is short.
        callback.onResult(loadAlbums(params.startPosition, params.loadSize));
    }

    @Override
    public void onRefresh() {
        // Unregisters before invalidating so the repository stops calling this discarded source.
        repository.removeListener(this);
        invalidate();
    }
}
