/*
 * Applies each favorites list to the fragment in order: first the toolbar menu and empty label,
 * then the adapter contents, then a one-time scroll restore.
 */
package app.welnenor.ui;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.media.gallery.core.R;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

/**
 * 收藏列表观察者
 * 监听LiveData变化
 */
public class FavoritesObserver implements Observer<List<MediaItem>> {
    public final FavoritesFragment fragment;

    public FavoritesObserver(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<MediaItem> baseMediaItemList) {
        FavoritesFragment.getToolbar(fragment).getMenu().clear();
        // A null list counts as non-empty: the label is hidden and the normal menu is inflated.
        // Only an empty list shows the label, and it leaves the toolbar menu cleared.
        if (baseMediaItemList == null || baseMediaItemList.size() > 0) {
            FavoritesFragment.getEmptyView(fragment).setVisibility(View.INVISIBLE);
            FavoritesFragment.getToolbar(fragment).inflateMenu(R.menu.welnenor_menu_favorites_toolbar);
        } else {
            FavoritesFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        }
        FavoritesFragment.getAdapter(fragment).submitList(baseMediaItemList);

        // Runs after submitList. The restoring flag is cleared before scrolling, so later updates
        // do not scroll back to the saved position.
        if (FavoritesFragment.isRestoring(fragment) && FavoritesFragment.getRestoredPosition(fragment) != RecyclerView.NO_POSITION) {
            FavoritesFragment.setRestoring(fragment, false);
            FavoritesFragment.getLayoutManager(fragment).scrollToPositionWithOffset(FavoritesFragment.getRestoredPosition(fragment), 0);
        }
    }
}
