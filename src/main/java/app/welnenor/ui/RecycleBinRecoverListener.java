/*
 * Positive-button handler for the recover dialog. It restores the selected recycle-bin items
 * through the fragment's MediaPresenter, then toggles select mode off, which also hides both
 * selection bars.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class RecycleBinRecoverListener implements DialogInterface.OnClickListener {
    public final RecycleBinFragment owner;

    public RecycleBinRecoverListener(RecycleBinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RecycleBinFragment.getSelectionManager(owner).recoverSelected();
        RecycleBinFragment.refreshSelectionBar(owner);
    }
}
