/*
 * Applies each private media list to the private screen. It rebuilds the toolbar menu, shows or
 * hides the empty view, submits the list to the adapter, and then performs a one-time scroll
 * restore.
 */
package app.welnenor.ui;

import android.arch.lifecycle.Observer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

import app.media.gallery.core.GalleryMenus;

public class PrivateListChangeObserver implements Observer<List<MediaItem>> {
    public final PrivateFragment fragment;

    public PrivateListChangeObserver(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<MediaItem> mediaItems) {
        // The menu is cleared first so repeated updates never stack duplicate items. It is
        // re-inflated only for a non-empty list while the hide layer is not visible, so a covered
        // screen shows no menu.
        PrivateFragment.getToolbar(fragment).getMenu().clear();
        if (mediaItems.size() > 0) {
            PrivateFragment.getNoPhotosView(fragment).setVisibility(View.INVISIBLE);
            if (PrivateFragment.getHideLayer(fragment).getVisibility() != View.VISIBLE) {
                PrivateFragment.getToolbar(fragment).inflateMenu(GalleryMenus.welnenor_menu_private_toolbar);
            }
        } else {
            PrivateFragment.getNoPhotosView(fragment).setVisibility(View.VISIBLE);
        }
        PrivateFragment.getAdapter(fragment).submitList(mediaItems);
        // 当重新回到界面时，滚动到指定位置
        if (PrivateFragment.isRestoring(fragment) && PrivateFragment.getFirstVisibleItem(fragment) != RecyclerView.NO_POSITION) {
            PrivateFragment.setRestoring(fragment, false);
            PrivateFragment.getLayoutManager(fragment).scrollToPositionWithOffset(PrivateFragment.getFirstVisibleItem(fragment), 0);
        }
    }
}
