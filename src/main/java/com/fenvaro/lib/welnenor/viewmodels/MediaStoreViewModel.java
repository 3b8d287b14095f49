package com.fenvaro.lib.welnenor.viewmodels;

import a.a.a.a.c_2;
import a.a.b.H;
import a.a.b.v;

import android.arch.lifecycle.LiveData;
import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;
import android.support.annotation.NonNull;

import app.gallery.viewmodel.MediaItemConsumer;
import app.gallery.viewmodel.MediaQuerySubscriber;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import e.a.d_2;
import e.a.f.e_2;

public class MediaStoreViewModel extends H {
    public UriMatcher uriMatcher;

    public MediaStoreViewModel() {
        // Uris outside the two patterns match to NO_MATCH (-1).
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Code 1 is a single external image and code 2 a single external video. "#" accepts only a
        // numeric id segment.
        uriMatcher.addURI("media", "/external/images/media/#", 1);
        uriMatcher.addURI("media", "/external/video/media/#", 2);
    }

    public LiveData<MediaItem> loadMediaItem(@NonNull ContentResolver resolver, @NonNull Uri uri) {
        // Filled only by the consumer; nothing is set before the query finishes.
        final v<MediaItem> data = new v<>();
        d_2.a(new MediaQuerySubscriber(this, uri, resolver))
                .b(e_2.b())
                .a(e_2.a(c_2.d()))
                .a(new MediaItemConsumer(this, data));
        return data;
    }
}
