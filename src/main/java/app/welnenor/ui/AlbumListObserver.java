package app.welnenor.ui;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;

public class AlbumListObserver implements e.a.c.e_2<a.a.c.q<AlbumItem>> {

    public final PickerAlbumFragment fragment;

    public AlbumListObserver(PickerAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(a.a.c.q<AlbumItem> albumItemResource) {
        // Hands each emitted album list straight to the adapter, read through the static accessor.
        PickerAlbumFragment.getAdapter(fragment).submitItems(albumItemResource);
    }
}
