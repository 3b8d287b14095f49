/*
 * Hands each paged album list from the view model to AlbumFragment's adapter. After recreation,
 * the first list also scrolls back to the saved first visible position.
 */
package app.welnenor.ui;

import android.support.v7.widget.RecyclerView;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;

import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;

public class AlbumFragmentListObserver implements Observer<PagedList<AlbumItem>> {
    public final AlbumFragment albumFragment;

    public AlbumFragmentListObserver(AlbumFragment fragment) {
        this.albumFragment = fragment;
    }

    @Override
    public void onChanged(PagedList<AlbumItem> albumItems) {
        AlbumFragment.getAdapter(albumFragment).submitList(albumItems);
        // The flag is cleared before scrolling, so later lists never scroll again. A saved
        // position of 12 puts item 12 at the top edge.
        if (AlbumFragment.getRestoring(albumFragment) && AlbumFragment.getRestoredPosition(albumFragment) != RecyclerView.NO_POSITION) {
            AlbumFragment.setRestoring(albumFragment, false);
            AlbumFragment.getLayoutManager(albumFragment).scrollToPositionWithOffset(AlbumFragment.getRestoredPosition(albumFragment), 0);
        }
    }
}
