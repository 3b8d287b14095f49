package com.fenvaro.lib.welnenor.viewmodels;

import a.a.b.v;
import a.a.c.q;
import a.a.c.y;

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

import e.a.b_2;

import io.reactivex.BackpressureStrategy;

public class ClassifiedViewModel extends AndroidViewModel {
    /**
     * Shared by every source this view model builds, so a change here affects all listings.
     */
    public q.d_2 config;

    public ClassifiedViewModel(@NonNull Application application) {
        super(application);
        // All three sizes are set to 100000 and the boolean is set to false.
        q.d_2.a_2 builder = new q.d_2.a_2();
        builder.b(100000);
        builder.c(100000);
        builder.a(100000);
        builder.a(false);
        this.config = builder.a();
    }

    /**
     * Each call builds a new source, so two calls give two separate streams. The returned LiveData
     * gets values only through the consumer; this method sets none itself.
     */
    public LiveData<q<BaseMediaItem>> getClassifiedItems() {
        final v<q<BaseMediaItem>> data = new v<>();
        y mediaSource = new y<>(new TimeLineDaySource.TimeLineSourceFactory(), config);
        // Same call that takes initialKey in getMediaItems, fixed here at 0.
        mediaSource.a(0);
        // LATEST keeps only the newest list when updates arrive faster than they are consumed;
        // older pending lists are dropped.
        mediaSource.a(BackpressureStrategy.LATEST).a(new ClassifiedStateConsumer(this, data));
        return data;
    }

    public LiveData<q<AlbumItem>> getAlbums(int mediaType) {
        final v<q<AlbumItem>> data = new v<>();
        // No starting key is set here, unlike the timeline and sorted sources.
        y mediaSource = new y<>(new AlbumDataSource.AlbumSourceFactory(mediaType), config);
        mediaSource.a(BackpressureStrategy.LATEST).a(new AlbumListConsumer(this, data));
        return data;
    }

    public b_2<q<MediaItem>> getMediaItemsAfter(Pair<MediaItem, IntListener> pair, int initialKey, int mediaType) {
        y mediaSource = new y<>(new SortedMediaSource.SortedSourceFactory(pair, mediaType), config);
        mediaSource.a(initialKey);
        return mediaSource.a(BackpressureStrategy.LATEST);
    }

    public b_2<q<MediaItem>> getMediaItems(int initialKey, int mediaType) {
        y mediaSource = new y<>(new SortedMediaSource.SortedSourceFactory(mediaType), config);
        mediaSource.a(initialKey);
        return mediaSource.a(BackpressureStrategy.LATEST);
    }

    public b_2<q<AlbumItem>> getAlbumsFlow(int mediaType) {
        y mediaSource = new y<>(new AlbumDataSource.AlbumSourceFactory(mediaType), config);
        return mediaSource.a(BackpressureStrategy.LATEST);
    }

    /**
     * Rows pass through the mapper before paging. The "After" variant also needs the pair, so it
     * uses a different mapper.
     */
    public b_2<q<MediaItem>> getAlbumMediaItems(int mediaType, AlbumItem album) {
        AlbumChildrenDataSource.ChildrenSourceFactory sourceFactory = new AlbumChildrenDataSource.ChildrenSourceFactory(album, mediaType);
        y mediaSource = new y(sourceFactory.a(new ClassifiedMediaMapperA(this)), config);
        return mediaSource.a(BackpressureStrategy.LATEST);
    }

    public b_2<q<MediaItem>> getAlbumMediaItemsAfter(int mediaType, AlbumItem album, Pair<MediaItem, IntListener> pair) {
        AlbumChildrenDataSource.ChildrenSourceFactory sourceFactory = new AlbumChildrenDataSource.ChildrenSourceFactory(album, mediaType, pair);
        y mediaSource = new y(sourceFactory.a(new ClassifiedMediaMapperB(this)), config);
        return mediaSource.a(BackpressureStrategy.LATEST);
    }
}
