/*
 * Applies each paged media list to the detail screen. It shows the empty text or the bottom bar,
 * records the previous and new list sizes, and submits the list. When the controls-visible flag is
 * set, it also jumps the pager once to the starting page.
 */
package app.welnenor.ui;

import android.arch.paging.PagedList;

import io.reactivex.functions.Consumer;

import android.view.View;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class MediaListObserver implements Consumer<PagedList<MediaItem>> {

    public final DetailFragment presenter;

    public MediaListObserver(DetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PagedList<MediaItem> items) {
        if (items.size() > 0) {
            presenter.getNoPhotosText().setVisibility(View.GONE);
            presenter.getBottomBar().setVisibility(View.VISIBLE);
        } else {
            presenter.getNoPhotosText().setVisibility(View.VISIBLE);
            presenter.getBottomBar().setVisibility(View.INVISIBLE);
            // An empty list also clears the whole toolbar menu.
            presenter.getToolbar().getMenu().clear();
        }
        // The old size becomes the pending position before lastPosition takes the new size; for
        // example, 10 then 9 after one deletion.
        presenter.setPendingPosition(presenter.getLastPosition());
        presenter.setLastPosition(items.size());

        presenter.getPagerAdapter().submitList(items);
        // The controls-visible flag is cleared at once, so the jump runs only on the first
        // delivery after the flag is set.
        if (presenter.isControlsVisible()) {
            presenter.setControlsVisible(false);
            if (!presenter.isRestoredState()) {
                // Indices are taken modulo 100000, so 100003 lands on page 3. A restored state
                // uses the saved position once and clears its flag.
                presenter.getPager().setCurrentItem(presenter.getPageIndex() % 100000, false);
            } else {
                presenter.setRestoredState(false);
                presenter.getPager().setCurrentItem(presenter.getSavedPosition() % 100000, false);
            }
        }
    }
}
