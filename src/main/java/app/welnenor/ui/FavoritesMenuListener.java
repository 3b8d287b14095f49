/*
 * Handles toolbar menu clicks on the favorites screen. "Select" calls
 * FavoritesFragment.refreshMenu. "Cancel favorites" and "move to private" each open a confirmation
 * dialog whose positive button runs FavoriteCancelListener or MoveToPrivateListener; both reach
 * the fragment through this listener's owner field. "Add to album" starts the picker activity for
 * a result.
 */
package app.welnenor.ui;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.welnenor.core.GalleryStrings;
import app.welnenor.R;

public class FavoritesMenuListener implements Toolbar.OnMenuItemClickListener {
    public final FavoritesFragment owner;

    public FavoritesMenuListener(FavoritesFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.welnenor_favorites_action_select) {
            FavoritesFragment.refreshMenu(owner);
        } else if (itemId == R.id.welnenor_favorites_action_cancelFavorites) {
            // The negative button has a null listener, so Cancel only dismisses the dialog and
            // leaves the selection as it is.
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
            builder.setTitle(GalleryStrings.welnenor_if_cancel_favorites);
            builder.setNegativeButton(GalleryStrings.welnenor_cancel, null);
            builder.setPositiveButton(GalleryStrings.welnenor_ok, new FavoriteCancelListener(this));
            builder.create().show();
        } else if (itemId == R.id.welnenor_favorites_action_add2album) {
            Intent intent = new Intent(owner.getContext(), com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity.class);
            intent.setAction("welnenor.intent.action.ALBUM-PICK");
            // Request code 3 is the value the owning fragment receives with the picker's result.
            owner.startActivityForResult(intent, 3);
        } else if (itemId == R.id.welnenor_favorites_action_move2Private) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
            builder.setNegativeButton(GalleryStrings.welnenor_cancel, null);
            builder.setMessage(GalleryStrings.welnenor_if_moveSelected2Private);
            builder.setPositiveButton(GalleryStrings.welnenor_move, new MoveToPrivateListener(this));
            builder.create().show();
        }
        // Every click is reported as handled, including ids not matched above.
        return true;
    }
}
