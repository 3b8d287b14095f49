/*
 * LiveData observer for the selected media list. On each change it first tells the adapter's
 * selection host, then calls notifyDataSetChanged so every bound row is bound again.
 */
package app.gallery.adapter;

import android.arch.lifecycle.Observer;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

public class MediaListChangeObserver implements Observer<List<MediaItem>> {
    public final BaseMediaListAdapter adapter;

    public MediaListChangeObserver(BaseMediaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(List<MediaItem> mediaItems) {
        BaseMediaListAdapter.getSelectionHost(adapter).onSelectionChanged();
        adapter.notifyDataSetChanged();
    }
}
