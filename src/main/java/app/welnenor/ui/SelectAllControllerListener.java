/*
 * Reacts to MainFragment's selection controller bar. Select-all first shows a confirmation dialog
 * whose positive button runs SelectAllClickListener, and cancel leaves selection mode.
 */
package app.welnenor.ui;

import android.support.v7.app.AlertDialog;

import app.welnenor.core.GalleryStrings;
import app.welnenor.R;

import com.fenvaro.lib.welnenor.widget.SelectedControllerTopView;

public class SelectAllControllerListener implements SelectedControllerTopView.OnControllerListener {

    public final MainFragment fragment;

    public SelectAllControllerListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectAllClick() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
        
        dialog.setMessage(GalleryStrings.welnenor_if_selectAll);
        // A null listener on the negative button only dismisses the dialog, with no other action.
        dialog.setNegativeButton(GalleryStrings.welnenor_cancel, null);
        dialog.setPositiveButton(GalleryStrings.welnenor_selectAll, new SelectAllClickListener(this));

        dialog.create().show();
    }

    @Override
    public void cancel() {
        fragment.setSelectionMode(false);
    }
    
}
