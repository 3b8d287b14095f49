/*
 * Positive-button handler for the permanent-delete dialog. It removes the selected recycle-bin
 * items through the fragment's MediaPresenter, then toggles select mode off, which also hides both
 * selection bars.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class RecycleBinDeleteListener implements DialogInterface.OnClickListener {
    public final RecycleBinFragment owner;

    public RecycleBinDeleteListener(RecycleBinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RecycleBinFragment.getSelectionManager(owner).removeSelected();
        RecycleBinFragment.refreshSelectionBar(owner);
    }
}
