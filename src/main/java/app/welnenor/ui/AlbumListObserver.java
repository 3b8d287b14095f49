/*
 * Receives each paged album list from the album flow that PickerAlbumFragment subscribes to in
 * onStart, and submits it to that fragment's album adapter.
 */
package app.welnenor.ui;

import android.arch.paging.PagedList;

import io.reactivex.functions.Consumer;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;

public class AlbumListObserver implements Consumer<PagedList<AlbumItem>> {

    public final PickerAlbumFragment fragment;

    public AlbumListObserver(PickerAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(PagedList<AlbumItem> albumItemResource) {
        PickerAlbumFragment.getAdapter(fragment).submitList(albumItemResource);
    }
}
