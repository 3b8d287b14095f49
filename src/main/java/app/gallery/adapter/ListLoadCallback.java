package app.gallery.adapter;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

/**
 * Makes the selection exactly the emitted list. Old selections are cleared first.
 */
public class ListLoadCallback implements e.a.m_2<List<MediaItem>> {

    public final MediaGridAdapter3 adapter;

    public ListLoadCallback(MediaGridAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(List<MediaItem> mediaItems) {
        MediaGridAdapter3.getSelectedItems(adapter).clear();
        MediaGridAdapter3.getSelectedItems(adapter).addAll(mediaItems);
        // Publishes the same collection that was just refilled.
        MediaGridAdapter3.getSelectedLiveData(adapter).postValue(MediaGridAdapter3.getSelectedItems(adapter));
    }

    @Override
    public void a(e.a.a.b_2 d) {

    }

    /**
     * A failed load leaves the current selection untouched.
     */
    @Override
    public void onError(Throwable e) {
    }
}
