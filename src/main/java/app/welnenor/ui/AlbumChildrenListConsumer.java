/*
 * Receives each paged list of album media. An empty list pops the fragment back stack. Otherwise
 * the list goes to the album fragment's adapter and, while that fragment is restoring, its saved
 * scroll position is applied.
 */
package app.welnenor.ui;

import android.arch.paging.PagedList;
import android.support.v7.widget.RecyclerView;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import io.reactivex.functions.Consumer;

public class AlbumChildrenListConsumer implements Consumer<PagedList<MediaItem>> {
    private final AlbumChildrenFragment owner;

    public AlbumChildrenListConsumer(AlbumChildrenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(PagedList<MediaItem> items) {
        if (items.size() <= 0) {
            owner.getFragmentManager().popBackStack();
        } else {
            AlbumChildrenFragment.getAdapter(owner).submitList(items);
            // The restoring flag is cleared only once a saved position exists, so a later emission
            // can still apply it.
            if (AlbumChildrenFragment.getRestoring(owner)) {
                if (AlbumChildrenFragment.getFirstVisiblePosition(owner) != RecyclerView.NO_POSITION) {
                    AlbumChildrenFragment.setRestoring(owner, false);
                    AlbumChildrenFragment.getLayoutManager(owner).scrollToPositionWithOffset(AlbumChildrenFragment.getFirstVisiblePosition(owner), 0);
                }
            }
        }
    }
}
