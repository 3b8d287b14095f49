/*
 * RxJava observer that replaces the adapter's selected list with the emitted media items, then
 * posts that list through the adapter's LiveData.
 */
package app.gallery.adapter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

public class ListLoadCallback implements SingleObserver<List<MediaItem>> {

    public final BaseMediaListAdapter adapter;

    public ListLoadCallback(BaseMediaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(List<MediaItem> mediaItems) {
        // Clearing first makes the result a replacement rather than an append; an empty emission
        // leaves nothing selected.
        BaseMediaListAdapter.getSelectedList(adapter).clear();
        BaseMediaListAdapter.getSelectedList(adapter).addAll(mediaItems);
        // postValue rather than setValue keeps this valid when the Single completes off the main
        // thread.
        BaseMediaListAdapter.getSelectedLiveData(adapter).postValue(BaseMediaListAdapter.getSelectedList(adapter));
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
    }
}
