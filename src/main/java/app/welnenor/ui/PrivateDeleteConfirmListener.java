/*
 * Positive action of a confirmation dialog: it has the private selection manager remove the
 * selected items, then toggles selection mode, in that order.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class PrivateDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final PrivateFragment fragment;

    public PrivateDeleteConfirmListener(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrivateFragment.getSelectionManager(fragment).removeSelected();
        fragment.toggleSelectMode();
    }
}
