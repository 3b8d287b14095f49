/*
 * The last step of a media item query stream: each holder that arrives is unwrapped, and its value
 * is set on the live data.
 */
package app.gallery.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import app.gallery.data.ValueHolder;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.viewmodels.MediaStoreViewModel;

import io.reactivex.functions.Consumer;

/**
 * Publishes the item the query found, or null when none matched, to the live data.
 */
public class MediaItemConsumer implements Consumer<ValueHolder<MediaItem>> {
    public final MediaStoreViewModel viewModel;
    public final MutableLiveData<MediaItem> liveData;

    public MediaItemConsumer(MediaStoreViewModel viewModel, MutableLiveData<MediaItem> liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public void accept(ValueHolder<MediaItem> holder) {
        // setValue works only on the main thread, so the stream must deliver here on it. The
        // holder lets a null result pass through RxJava, which rejects null items.
        liveData.setValue(holder.getValue());
    }
}
