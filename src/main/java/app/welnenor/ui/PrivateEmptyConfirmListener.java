/*
 * Confirm handler that asks the private selection manager to recover the selected items, then
 * toggles selection mode, in that order.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class PrivateEmptyConfirmListener implements DialogInterface.OnClickListener {
    public final PrivateFragment fragment;

    public PrivateEmptyConfirmListener(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrivateFragment.getSelectionManager(fragment).recoverSelected();
        fragment.toggleSelectMode();
    }
}
