/*
 * Handles the album fragment's top selection-bar actions: select-all asks for confirmation first,
 * and cancel leaves selection mode.
 */
package app.welnenor.ui;

import android.support.v7.app.AlertDialog;

import app.gallery.R;

import com.fenvaro.lib.welnenor.widget.SelectedControllerTopView;

public class TopSelectionListener implements SelectedControllerTopView.OnActionListener {

    public final AlbumChildrenFragment owner;

    public TopSelectionListener(AlbumChildrenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void showSelectAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
        builder.setMessage(R.string.welnenor_if_selectAll);
        builder.setNegativeButton(R.string.welnenor_cancel, null);
        // The confirm listener keeps this object so it can reach the album fragment through the
        // public owner field; cancel has a null listener and only dismisses the dialog.
        builder.setPositiveButton(R.string.welnenor_selectAll, new AlbumChildrenSelectAllConfirmListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void cancel() {
        AlbumChildrenFragment.setSelectionMode(owner, false);
    }
}
