/*
 * On each new media list, tells the adapter's lifecycle owner that the selection changed and then
 * rebinds every row with notifyDataSetChanged.
 */
package app.gallery.adapter;

import android.arch.lifecycle.Observer;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

public class ListChangeObserver implements Observer<List<MediaItem>> {

    private final BaseMediaAdapter adapter;

    public ListChangeObserver(BaseMediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(List<MediaItem> item) {
        BaseMediaAdapter.getLifecycleOwner(adapter).onSelectionChanged();
        adapter.notifyDataSetChanged();
    }
}
