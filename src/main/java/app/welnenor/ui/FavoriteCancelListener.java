/*
 * Confirm handler for the cancel-favorites dialog. It clears the favorite flag on each item the
 * favorites fragment has selected, then hands that list to DataRepository.keepItemList, then calls
 * FavoritesFragment.refreshMenu.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

import app.gallery.data.DataRepository;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

public class FavoriteCancelListener implements DialogInterface.OnClickListener {
    public final FavoritesMenuListener owner;

    public FavoriteCancelListener(FavoritesMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<MediaItem> selectedIds = FavoritesFragment.getSelectionManager(owner.owner).getSelectedItems();
        for (MediaItem item : selectedIds) {
            item.setFavorite(false);
        }
        // The flags are already cleared in memory, so the list passed on carries favorite=false
        // for every selected item.
        DataRepository.getInstance().keepItemList(selectedIds);
        FavoritesFragment.refreshMenu(owner.owner);
    }
}
