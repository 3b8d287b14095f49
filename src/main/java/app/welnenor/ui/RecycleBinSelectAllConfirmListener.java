/*
 * Runs select-all in the recycle bin once the user presses the dialog's positive button, reaching
 * the fragment through the stored SelectAllListener's owner field.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class RecycleBinSelectAllConfirmListener implements DialogInterface.OnClickListener {
    public final SelectAllListener owner;

    public RecycleBinSelectAllConfirmListener(SelectAllListener owner) {
        this.owner = owner;
    }

    /**
     * Select all runs only after the user confirms.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        RecycleBinFragment.getSelectionManager(owner.owner).selectAll(owner.owner);
    }
}
