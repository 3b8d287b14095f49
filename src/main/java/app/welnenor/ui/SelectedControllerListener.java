/*
 * Handles the private screen's selection top bar. Select-all opens a confirmation dialog whose
 * positive button delegates to SelectAllConfirmListener, and cancel toggles selection mode.
 */
package app.welnenor.ui;

import android.support.v7.app.AlertDialog;

import com.fenvaro.lib.welnenor.widget.SelectedControllerTopView;

import app.welnenor.core.GalleryStrings;
import app.media.gallery.core.GalleryStyles;

public class SelectedControllerListener implements SelectedControllerTopView.Callback {
    public final PrivateFragment fragment;

    public SelectedControllerListener(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectAll() {
        // Select All item
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(), GalleryStyles.welnenor_MaterialComponents_MaterialAlertDialog);
        builder.setMessage(GalleryStrings.welnenor_if_selectAll);
        // A null listener means the negative button only dismisses the dialog.
        builder.setNegativeButton(GalleryStrings.welnenor_cancel, null);
        builder.setPositiveButton(GalleryStrings.welnenor_selectAll, new SelectAllConfirmListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void cancel() {
        fragment.toggleSelectMode();
    }
}
