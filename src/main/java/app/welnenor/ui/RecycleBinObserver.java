/*
 * LiveData observer for the recycle bin. Each emitted list clears and rebuilds the toolbar menu,
 * and switches between the hint and the empty view. It leaves select mode when the list becomes
 * empty, submits the list to the adapter, and restores the saved scroll position once after
 * recreation.
 */
package app.welnenor.ui;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

import app.welnenor.GalleryMenus;

public class RecycleBinObserver implements Observer<List<MediaItem>> {

    public final RecycleBinFragment owner;

    public RecycleBinObserver(RecycleBinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(List<MediaItem> mediaItems) {
        // The menu is cleared first, so repeated emissions never stack a second copy of the menu.
        RecycleBinFragment.getToolbar(owner).getMenu().clear();
        if (mediaItems.size() > 0) {
            // INVISIBLE keeps the empty view's layout space, while the hint uses GONE when hidden.
            RecycleBinFragment.getEmptyView(owner).setVisibility(View.INVISIBLE);
            RecycleBinFragment.getHintView(owner).setVisibility(View.VISIBLE);
            RecycleBinFragment.getToolbar(owner).inflateMenu(GalleryMenus.welnenor_menu_recycle_bin_toolbar);
        } else {
            RecycleBinFragment.getHintView(owner).setVisibility(View.GONE);
            RecycleBinFragment.getEmptyView(owner).setVisibility(View.VISIBLE);
            // An empty list while in select mode flips select mode off, which also hides the
            // selection bars.
            if (RecycleBinFragment.getSelectionManager(owner).isSelectMode()) {
                RecycleBinFragment.refreshSelectionBar(owner);
            }
        }
        RecycleBinFragment.getAdapter(owner).submitList(mediaItems);
        // This runs once after recreation. A saved position of 20 scrolls item 20 to the top with
        // offset 0, and clearing the flag stops later emissions from scrolling again. With a saved
        // value of -1, no scroll happens and the flag stays set.
        if (RecycleBinFragment.isRestoring(owner) && RecycleBinFragment.getFirstVisibleItem(owner) != -1) {
            RecycleBinFragment.setRestoring(owner, false);
            RecycleBinFragment.getLayoutManager(owner).scrollToPositionWithOffset(RecycleBinFragment.getFirstVisibleItem(owner), 0);
        }
    }
}
