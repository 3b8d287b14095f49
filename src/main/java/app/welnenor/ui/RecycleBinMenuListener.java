/*
 * Handles the recycle-bin toolbar menu. The select action flips the fragment's select mode through
 * refreshSelectionBar. The delete action shows a clear-recycle-bin confirmation, whose delete
 * button is DeleteConfirmListener and removes everything listed. Every item id, matched or not, is
 * reported as handled by returning true.
 */
package app.welnenor.ui;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.welnenor.GalleryIds;
import app.welnenor.core.GalleryStrings;
import app.welnenor.GalleryStyles;

public class RecycleBinMenuListener implements Toolbar.OnMenuItemClickListener {
    public final RecycleBinFragment owner;

    public RecycleBinMenuListener(RecycleBinFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == GalleryIds.welnenor_recycleBin_action_select) {
            RecycleBinFragment.refreshSelectionBar(owner);
        } else if (id == GalleryIds.welnenor_recycleBin_action_delete) {
            // The dialog uses the fragment's context and the app's Material alert style. The null
            // cancel listener relies on AlertDialog dismissing by default when a button is
            // pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext(), GalleryStyles.welnenor_MaterialComponents_MaterialAlertDialog);
            builder.setTitle(GalleryStrings.welnenor_if_clearRecycleBin);
            builder.setNegativeButton(GalleryStrings.welnenor_cancel, null);
            builder.setPositiveButton(GalleryStrings.welnenor_delete, new DeleteConfirmListener(this));
            builder.create().show();
        }
        return true;
    }
}
