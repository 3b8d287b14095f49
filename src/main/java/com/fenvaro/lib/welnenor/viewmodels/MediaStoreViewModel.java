/*
 * ViewModel that loads one MediaItem for a content URI. MediaQuerySubscriber runs on the io
 * scheduler, and MediaItemConsumer receives the result on the main thread and writes it into the
 * returned LiveData. The uriMatcher maps image and video media URIs to codes 1 and 2 and is
 * reachable through getUriMatcher.
 */
package com.fenvaro.lib.welnenor.viewmodels;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import android.arch.lifecycle.LiveData;
import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;
import android.support.annotation.NonNull;

import app.gallery.viewmodel.MediaItemConsumer;
import app.gallery.viewmodel.MediaQuerySubscriber;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class MediaStoreViewModel extends ViewModel {
    /**
     * Built in the constructor; a URI matching neither pattern gives UriMatcher.NO_MATCH.
     */
    public UriMatcher uriMatcher;

    public MediaStoreViewModel() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Matches the authority "media" with a path ending in a numeric id (#): image URIs give 1,
        // video URIs give 2.
        uriMatcher.addURI("media", "/external/images/media/#", 1);
        uriMatcher.addURI("media", "/external/video/media/#", 2);
    }

    public LiveData<MediaItem> loadMediaItem(@NonNull ContentResolver resolver, @NonNull Uri uri) {
        final MutableLiveData<MediaItem> data = new MutableLiveData<>();
        Observable.create(new MediaQuerySubscriber(this, uri, resolver))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor()))
                .subscribe(new MediaItemConsumer(this, data));
        // Returned before the query finishes; its value is set later by MediaItemConsumer.
        return data;
    }

    public static UriMatcher getUriMatcher(MediaStoreViewModel viewModel) {
        return viewModel.uriMatcher;
    }
}
