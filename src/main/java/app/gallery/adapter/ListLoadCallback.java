package app.gallery.adapter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

/**
 * Makes the selection exactly the emitted list. Old selections are cleared first.
 */
public class ListLoadCallback implements SingleObserver<List<MediaItem>> {

    public final MediaGridAdapter3 adapter;

    public ListLoadCallback(MediaGridAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(List<MediaItem> mediaItems) {
        MediaGridAdapter3.getSelectedList(adapter).clear();
        MediaGridAdapter3.getSelectedList(adapter).addAll(mediaItems);
        // Publishes the same collection that was just refilled.
        MediaGridAdapter3.getSelectedLiveData(adapter).postValue(MediaGridAdapter3.getSelectedList(adapter));
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * A failed load leaves the current selection untouched.
     */
    @Override
    public void onError(Throwable e) {
    }
}
