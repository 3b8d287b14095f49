/*
 * Positive action of the select-all dialog: it tells the private fragment's selection manager to
 * select every item, passing the fragment in.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class SelectAllConfirmListener implements DialogInterface.OnClickListener {
    public final SelectedControllerListener owner;

    public SelectAllConfirmListener(SelectedControllerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrivateFragment.getSelectionManager(owner.fragment).selectAll(owner.fragment);
    }
}
