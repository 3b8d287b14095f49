/*
 * Negative-button handler for the move-to-private dialog built by DetailMenuItemClickListener;
 * clicking it adds no action beyond the dialog's own dismissal.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final DetailMenuItemClickListener parent;

    public CancelDialogClickListener(DetailMenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
