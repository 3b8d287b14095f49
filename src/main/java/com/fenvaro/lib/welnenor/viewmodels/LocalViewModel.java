/*
 * ViewModel holding three LiveData lists of MediaItem, each fed by its own observe method. Each
 * observe method registers an InvalidationTracker observer on the ImageItem and VideoItem tables
 * and then calls its load method. A load zips an image loader with a video loader, merges them
 * with a pair-aware function on the io scheduler, and delivers the result on the main thread to an
 * updater bound to this view model. Static accessors and reload methods expose the repository, the
 * LiveData fields and the load methods to code outside the class.
 */
package com.fenvaro.lib.welnenor.viewmodels;

import io.reactivex.schedulers.Schedulers;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.MutableLiveData;
import android.arch.persistence.room.InvalidationTracker;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import app.gallery.data.DataRepository;
import app.gallery.data.IntListener;
import app.media.sync.MediaItemDao;
import app.gallery.viewmodel.FavoriteImagesLoader;
import app.gallery.viewmodel.AllMediaLiveDataUpdater;
import app.gallery.viewmodel.FavoriteVideosLoader;
import app.gallery.viewmodel.ImagesLiveDataUpdater;
import app.gallery.viewmodel.PrivateImagesLoader;
import app.gallery.viewmodel.LocalImagesObserver;
import app.gallery.viewmodel.LocalMediaObserver;
import app.gallery.viewmodel.PrivateVideosLoader;
import app.gallery.viewmodel.LocalVideosObserver;
import app.gallery.viewmodel.MediaMergeFunctionA;
import app.gallery.viewmodel.MediaMergeFunctionB;
import app.gallery.viewmodel.MediaMergeFunctionC;
import app.gallery.viewmodel.RecycledImagesLoader;
import app.gallery.viewmodel.RecycledVideosLoader;
import app.gallery.viewmodel.VideosLiveDataUpdater;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import io.reactivex.Observable;

import java.util.List;

public class LocalViewModel extends AndroidViewModel {
    public MutableLiveData<List<MediaItem>> mediaLiveData = new MutableLiveData<>();
    public MutableLiveData<List<MediaItem>> dateLiveData = new MutableLiveData<>();
    public MutableLiveData<List<MediaItem>> albumLiveData = new MutableLiveData<>();
    /**
     * The cache DAO, fetched once from DataRepository in the constructor.
     */
    public MediaItemDao repository;

    /**
     * These fields keep strong references to observers registered with addWeakObserver. Without
     * them, the tracker could lose an observer to garbage collection and stop notifying it.
     * Calling an observe method again overwrites its field, leaving the earlier observer with no
     * reference held here.
     */
    public InvalidationTracker.Observer mediaObserver;
    public InvalidationTracker.Observer dateObserver;
    public InvalidationTracker.Observer albumObserver;

    public LocalViewModel(@NonNull Application application) {
        super(application);
        repository = DataRepository.getInstance().getCache();
    }

    public final void loadMedia(final Pair<MediaItem, IntListener> pair) {
        // Only this method adds an observeOn(Schedulers.io()) call to each loader before combining.
        // loadDateMedia and loadAlbumMedia combine the bare loaders.
        Observable images = Observable.create(new FavoriteImagesLoader(this)).observeOn(Schedulers.io());
        Observable videos = Observable.create(new FavoriteVideosLoader(this)).observeOn(Schedulers.io());
        // zip pairs the n-th image emission with the n-th video emission, waits for both, and
        // completes when either source completes. MediaMergeFunctionB also receives the caller's
        // pair.
        Observable.zip(images, videos, new MediaMergeFunctionB(this, pair))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor()))
                .subscribe(new VideosLiveDataUpdater(this));
    }

    public final void loadDateMedia(final Pair<MediaItem, IntListener> pair) {
        // The bare loaders are subscribed one after the other on the io thread chosen by
        // subscribeOn below.
        Observable images = Observable.create(new RecycledImagesLoader(LocalViewModel.this));
        Observable videos = Observable.create(new RecycledVideosLoader(LocalViewModel.this));
        // The merged list is observed on ArchTaskExecutor's main-thread executor, so
        // ImagesLiveDataUpdater runs on the main thread.
        Observable.zip(images, videos, new MediaMergeFunctionA(LocalViewModel.this, pair))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor()))
                .subscribe(new ImagesLiveDataUpdater(LocalViewModel.this));

    }

    public final void loadAlbumMedia(final Pair<MediaItem, IntListener> pair) {
        Observable images = Observable.create(new PrivateImagesLoader(LocalViewModel.this));
        Observable videos = Observable.create(new PrivateVideosLoader(LocalViewModel.this));
        // Same shape as loadDateMedia, using the private loaders, MediaMergeFunctionC and
        // AllMediaLiveDataUpdater.
        Observable.zip(images, videos, new MediaMergeFunctionC(LocalViewModel.this, pair))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor()))
                .subscribe(new AllMediaLiveDataUpdater(LocalViewModel.this));

    }

    public LiveData<List<MediaItem>> observeMedia(@Nullable final Pair<MediaItem, IntListener> pair) {
        // The table names must match those in AppMediaDatabase_Impl.createInvalidationTracker().
        mediaObserver = new LocalMediaObserver(LocalViewModel.this, new String[]{"ImageItem", "VideoItem"});
        // A weak registration; the mediaObserver field above keeps the observer alive as long as
        // this view model.
        DataRepository.getInstance().getDatabase().getInvalidationTracker().addWeakObserver(mediaObserver);
        // Loads immediately, so the LiveData gets a first value without waiting for a table
        // change.
        loadMedia(pair);
        return this.mediaLiveData;
    }

    public LiveData<List<MediaItem>> observeDateMedia(@Nullable final Pair<MediaItem, IntListener> pair) {
        // A LocalVideosObserver feeds the date list; its strong reference lives in dateObserver.
        dateObserver = new LocalVideosObserver(LocalViewModel.this, new String[]{"ImageItem", "VideoItem"});
        DataRepository.getInstance().getDatabase().getInvalidationTracker().addWeakObserver(dateObserver);
        loadDateMedia(pair);
        return this.dateLiveData;
    }

    public LiveData<List<MediaItem>> observeAlbumMedia(@Nullable final Pair<MediaItem, IntListener> pair) {
        // A LocalImagesObserver feeds the album list; its strong reference lives in albumObserver.
        albumObserver = new LocalImagesObserver(LocalViewModel.this, new String[]{"ImageItem", "VideoItem"});
        DataRepository.getInstance().getDatabase().getInvalidationTracker().addWeakObserver(albumObserver);
        loadAlbumMedia(pair);
        return this.albumLiveData;
    }

    /**
     * Static accessors hand out the view model's own DAO and LiveData instances, not copies.
     */
    public static MediaItemDao getRepository(LocalViewModel viewModel) {
        return viewModel.repository;
    }

    public static MutableLiveData<List<MediaItem>> getMediaLiveData(LocalViewModel viewModel) {
        return viewModel.mediaLiveData;
    }

    public static MutableLiveData<List<MediaItem>> getDateLiveData(LocalViewModel viewModel) {
        return viewModel.dateLiveData;
    }

    public static MutableLiveData<List<MediaItem>> getAlbumLiveData(LocalViewModel viewModel) {
        return viewModel.albumLiveData;
    }

    /**
     * Each reload runs the matching load method again with the given pair, starting a new zip
     * subscription that posts to the same LiveData.
     */
    public static void reloadMedia(LocalViewModel viewModel, Pair<MediaItem, IntListener> pair) {
        viewModel.loadMedia(pair);
    }

    public static void reloadDateMedia(LocalViewModel viewModel, Pair<MediaItem, IntListener> pair) {
        viewModel.loadDateMedia(pair);
    }

    public static void reloadAlbumMedia(LocalViewModel viewModel, Pair<MediaItem, IntListener> pair) {
        viewModel.loadAlbumMedia(pair);
    }

    // The screens' names: favourites are observeMedia (getFavoriteImages/getFavoriteVideos),
    // private items observeAlbumMedia (getPrivateImages/getPrivateVideos), the recycle bin
    // observeDateMedia.
    public LiveData<List<MediaItem>> getFavorites(@Nullable Pair<MediaItem, IntListener> pair) {
        return observeMedia(pair);
    }

    /**
     * Identical to getFavorites. Every call registers another observer and starts another load.
     */
    public LiveData<List<MediaItem>> getFavoriteItems(@Nullable Pair<MediaItem, IntListener> pair) {
        return observeMedia(pair);
    }

    public LiveData<List<MediaItem>> getPrivateMediaList(@Nullable Pair<MediaItem, IntListener> pair) {
        return observeAlbumMedia(pair);
    }

    public LiveData<List<MediaItem>> getPrivateItems(@Nullable Pair<MediaItem, IntListener> pair) {
        return observeAlbumMedia(pair);
    }

    /**
     * Each call registers a new date observer and replaces dateObserver.
     */
    public LiveData<List<MediaItem>> getRecycleBinItems(@Nullable Pair<MediaItem, IntListener> pair) {
        return observeDateMedia(pair);
    }
}
