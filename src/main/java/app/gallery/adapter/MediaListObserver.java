/*
 * Takes a media list from a single and makes it the adapter's selection: the adapter's
 * selected-items list is cleared, refilled with the emitted items and posted through its LiveData.
 */
package app.gallery.adapter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

public class MediaListObserver implements SingleObserver<List<MediaItem>> {

    private final BaseMediaAdapter adapter;

    public MediaListObserver(BaseMediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(List<MediaItem> list) {
        BaseMediaAdapter.getSelectedItemsOf(adapter).clear();
        BaseMediaAdapter.getSelectedItemsOf(adapter).addAll(list);
        // postValue hands the value to the main thread, so onSuccess may run on a background
        // scheduler. An error is ignored and leaves the selection as it was.
        BaseMediaAdapter.getSelectedLiveData(adapter).postValue(BaseMediaAdapter.getSelectedItemsOf(adapter));
    }

    @Override
    public void onError(Throwable e) {

    }
}
