/*
 * ViewModel that builds paged lists of timeline, album and media items from data-source factories
 * through RxPagedListBuilder, all sharing one PagedList.Config. getClassifiedItems and getAlbums
 * subscribe at once and pass each new list through a consumer into a MutableLiveData. Their
 * subscriptions are kept in a CompositeDisposable that onCleared clears. The other methods return
 * unsubscribed Flowables, so subscribing and disposing is left to the caller. Album children
 * sources are mapped through ClassifiedMediaMapperA or ClassifiedMediaMapperB before paging.
 */
package com.fenvaro.lib.welnenor.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PagedList;
import android.arch.paging.RxPagedListBuilder;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import app.gallery.data.AlbumChildrenDataSource;
import app.gallery.data.AlbumDataSource;
import app.gallery.data.IntListener;
import app.gallery.data.SortedMediaSource;
import app.gallery.data.TimeLineDaySource;
import app.gallery.info.BaseMediaItem;
import app.gallery.viewmodel.AlbumListConsumer;
import app.gallery.viewmodel.ClassifiedMediaMapperA;
import app.gallery.viewmodel.ClassifiedMediaMapperB;
import app.gallery.viewmodel.ClassifiedStateConsumer;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.BackpressureStrategy;

public class ClassifiedViewModel extends AndroidViewModel {
    /**
     * Page size, prefetch distance and initial load hint are all 100000, so a result of up to
     * 100000 items arrives in the first load. With placeholders off, a list's size equals the
     * number of items loaded.
     */
    public PagedList.Config config;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public ClassifiedViewModel(@NonNull Application application) {
        super(application);
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setPageSize(100000);
        builder.setPrefetchDistance(100000);
        builder.setInitialLoadSizeHint(100000);
        builder.setEnablePlaceholders(false);
        this.config = builder.build();
    }

    public LiveData<PagedList<BaseMediaItem>> getClassifiedItems() {
        final MutableLiveData<PagedList<BaseMediaItem>> data = new MutableLiveData<>();
        // Raw builder type. Loading starts at key 0.
        RxPagedListBuilder mediaSource = new RxPagedListBuilder<>(new TimeLineDaySource.TimeLineSourceFactory(), config);
        mediaSource.setInitialLoadKey(0);
        // LATEST keeps only the newest list when the consumer falls behind, dropping the ones in
        // between.
        disposables.add(mediaSource.buildFlowable(BackpressureStrategy.LATEST).subscribe(new ClassifiedStateConsumer(this, data)));
        // The LiveData goes back empty; observers see nothing until the consumer delivers the
        // first list.
        return data;
    }

    public LiveData<PagedList<AlbumItem>> getAlbums(int mediaType) {
        final MutableLiveData<PagedList<AlbumItem>> data = new MutableLiveData<>();
        // No initial load key is set here, unlike getClassifiedItems.
        RxPagedListBuilder mediaSource = new RxPagedListBuilder<>(new AlbumDataSource.AlbumSourceFactory(mediaType), config);
        disposables.add(mediaSource.buildFlowable(BackpressureStrategy.LATEST).subscribe(new AlbumListConsumer(this, data)));
        return data;
    }

    @Override
    protected void onCleared() {
        // Disposes every subscription added by getClassifiedItems and getAlbums; the Flowables
        // handed out by the other methods are not covered.
        disposables.clear();
        super.onCleared();
    }

    /**
     * The pair and mediaType go to the factory, and initialKey picks where loading starts. The
     * returned Flowable is not tracked in disposables, so the caller must dispose it.
     */
    public Flowable<PagedList<MediaItem>> getMediaItemsAfter(Pair<MediaItem, IntListener> pair, int initialKey, int mediaType) {
        RxPagedListBuilder mediaSource = new RxPagedListBuilder<>(new SortedMediaSource.SortedSourceFactory(pair, mediaType), config);
        mediaSource.setInitialLoadKey(initialKey);
        return mediaSource.buildFlowable(BackpressureStrategy.LATEST);
    }

    public Flowable<PagedList<MediaItem>> getMediaItems(int initialKey, int mediaType) {
        RxPagedListBuilder mediaSource = new RxPagedListBuilder<>(new SortedMediaSource.SortedSourceFactory(mediaType), config);
        mediaSource.setInitialLoadKey(initialKey);
        return mediaSource.buildFlowable(BackpressureStrategy.LATEST);
    }

    public Flowable<PagedList<AlbumItem>> getAlbumsFlow(int mediaType) {
        RxPagedListBuilder mediaSource = new RxPagedListBuilder<>(new AlbumDataSource.AlbumSourceFactory(mediaType), config);
        return mediaSource.buildFlowable(BackpressureStrategy.LATEST);
    }

    public Flowable<PagedList<MediaItem>> getAlbumMediaItems(int mediaType, AlbumItem album) {
        AlbumChildrenDataSource.ChildrenSourceFactory sourceFactory = new AlbumChildrenDataSource.ChildrenSourceFactory(album, mediaType);
        // map runs ClassifiedMediaMapperA on each item of the children source before paging, so
        // the raw builder type is used for the mapped factory.
        RxPagedListBuilder mediaSource = new RxPagedListBuilder(sourceFactory.map(new ClassifiedMediaMapperA(this)), config);
        return mediaSource.buildFlowable(BackpressureStrategy.LATEST);
    }

    public Flowable<PagedList<MediaItem>> getAlbumMediaItemsAfter(int mediaType, AlbumItem album, Pair<MediaItem, IntListener> pair) {
        AlbumChildrenDataSource.ChildrenSourceFactory sourceFactory = new AlbumChildrenDataSource.ChildrenSourceFactory(album, mediaType, pair);
        // Same as getAlbumMediaItems, except the factory also receives the pair and the mapping
        // uses ClassifiedMediaMapperB.
        RxPagedListBuilder mediaSource = new RxPagedListBuilder(sourceFactory.map(new ClassifiedMediaMapperB(this)), config);
        return mediaSource.buildFlowable(BackpressureStrategy.LATEST);
    }
}
