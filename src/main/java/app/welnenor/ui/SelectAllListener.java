/*
 * Callback for the recycle-bin selection header. Select-all asks for confirmation first, and the
 * positive button, RecycleBinSelectAllConfirmListener, does the selecting. Cancel flips the
 * fragment's select mode through refreshSelectionBar.
 */
package app.welnenor.ui;

import android.support.v7.app.AlertDialog;

import com.fenvaro.lib.welnenor.widget.SelectedControllerTopView;

import app.welnenor.core.GalleryStrings;
import app.welnenor.GalleryStyles;

public class SelectAllListener implements SelectedControllerTopView.Callback {
    public final RecycleBinFragment owner;

    public SelectAllListener(RecycleBinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext(), GalleryStyles.welnenor_MaterialComponents_MaterialAlertDialog);
        builder.setMessage(GalleryStrings.welnenor_if_selectAll);
        builder.setNegativeButton(GalleryStrings.welnenor_cancel, null);
        builder.setPositiveButton(GalleryStrings.welnenor_selectAll, new RecycleBinSelectAllConfirmListener(this));
        builder.create().show();
    }

    @Override
    public void cancel() {
        RecycleBinFragment.refreshSelectionBar(owner);
    }
}
