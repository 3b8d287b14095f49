package com.fenvaro.lib.welnenor.viewmodels;

import io.reactivex.schedulers.Schedulers;

import a.a.a.a.c_2;
import a.a.b.v;
import a.a.d.b.e_2;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import app.gallery.data.DataRepository;
import app.gallery.data.IntListener;
import app.media.sync.MediaItemDao;
import app.gallery.viewmodel.AllImagesLoader;
import app.gallery.viewmodel.AllMediaLiveDataUpdater;
import app.gallery.viewmodel.AllVideosLoader;
import app.gallery.viewmodel.ImagesLiveDataUpdater;
import app.gallery.viewmodel.LocalImagesLoader;
import app.gallery.viewmodel.LocalImagesObserver;
import app.gallery.viewmodel.LocalMediaObserver;
import app.gallery.viewmodel.LocalVideosLoader;
import app.gallery.viewmodel.LocalVideosObserver;
import app.gallery.viewmodel.MediaMergeFunctionA;
import app.gallery.viewmodel.MediaMergeFunctionB;
import app.gallery.viewmodel.MediaMergeFunctionC;
import app.gallery.viewmodel.RecentImagesLoader;
import app.gallery.viewmodel.RecentVideosLoader;
import app.gallery.viewmodel.VideosLiveDataUpdater;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import e.a.d_2;

import java.util.List;

public class LocalViewModel extends AndroidViewModel {
    /**
     * Each LiveData is returned by its matching observe method. That method is the only one that
     * registers the table observer.
     */
    public v<List<MediaItem>> mediaLiveData = new v<>();
    public v<List<MediaItem>> dateLiveData = new v<>();
    public v<List<MediaItem>> albumLiveData = new v<>();
    public MediaItemDao repository;

    public e_2.b_2 mediaObserver;
    public e_2.b_2 dateObserver;
    public e_2.b_2 albumObserver;

    public LocalViewModel(@NonNull Application application) {
        super(application);
        repository = DataRepository.getInstance().getCache();
    }

    /**
     * Runs the image and video loaders and combines their results into one list with the merge
     * function. The pair is passed through as given and may be null when coming from observeMedia.
     */
    public final void loadMedia(final Pair<MediaItem, IntListener> pair) {
        // Only this method adds an a(Schedulers.b()) call to each loader before combining.
        // loadDateMedia and loadAlbumMedia combine the bare loaders.
        d_2 images = d_2.a(new AllImagesLoader(this)).a(Schedulers.b());
        d_2 videos = d_2.a(new AllVideosLoader(this)).a(Schedulers.b());
        d_2.a(images, videos, new MediaMergeFunctionB(this, pair))
                .b(Schedulers.b())
                .a(Schedulers.a(c_2.d()))
                .a(new VideosLiveDataUpdater(this));
    }

    public final void loadDateMedia(final Pair<MediaItem, IntListener> pair) {
        d_2 images = d_2.a(new RecentImagesLoader(LocalViewModel.this));
        d_2 videos = d_2.a(new RecentVideosLoader(LocalViewModel.this));
        d_2.a(images, videos, new MediaMergeFunctionA(LocalViewModel.this, pair))
                .b(Schedulers.b())
                .a(Schedulers.a(c_2.d()))
                .a(new ImagesLiveDataUpdater(LocalViewModel.this));

    }

    public final void loadAlbumMedia(final Pair<MediaItem, IntListener> pair) {
        d_2 images = d_2.a(new LocalImagesLoader(LocalViewModel.this));
        d_2 videos = d_2.a(new LocalVideosLoader(LocalViewModel.this));
        d_2.a(images, videos, new MediaMergeFunctionC(LocalViewModel.this, pair))
                .b(Schedulers.b())
                .a(Schedulers.a(c_2.d()))
                .a(new AllMediaLiveDataUpdater(LocalViewModel.this));

    }

    /**
     * Registers for changes on both tables, then loads at once, so the first list does not wait
     * for a database change. Each call registers another observer and overwrites mediaObserver.
     */
    public LiveData<List<MediaItem>> observeMedia(@Nullable final Pair<MediaItem, IntListener> pair) {
        // The table names must match those in AppMediaDatabase_Impl.c().
        mediaObserver = new LocalMediaObserver(LocalViewModel.this, new String[]{"ImageItem", "VideoItem"});
        DataRepository.getInstance().getDatabase().getInvalidationTracker().addWeakObserver(mediaObserver);
        loadMedia(pair);
        return this.mediaLiveData;
    }

    /**
     * Same order as observeMedia: register first, then load, then return dateLiveData.
     */
    public LiveData<List<MediaItem>> observeDateMedia(@Nullable final Pair<MediaItem, IntListener> pair) {
        dateObserver = new LocalVideosObserver(LocalViewModel.this, new String[]{"ImageItem", "VideoItem"});
        DataRepository.getInstance().getDatabase().getInvalidationTracker().addWeakObserver(dateObserver);
        loadDateMedia(pair);
        return this.dateLiveData;
    }

    /**
     * Same order as observeMedia, feeding albumLiveData.
     */
    public LiveData<List<MediaItem>> observeAlbumMedia(@Nullable final Pair<MediaItem, IntListener> pair) {
        albumObserver = new LocalImagesObserver(LocalViewModel.this, new String[]{"ImageItem", "VideoItem"});
        DataRepository.getInstance().getDatabase().getInvalidationTracker().addWeakObserver(albumObserver);
        loadAlbumMedia(pair);
        return this.albumLiveData;
    }
}
