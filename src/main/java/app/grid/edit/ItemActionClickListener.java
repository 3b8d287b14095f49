/*
 * Popup button handler that reports a click on its cell position to the owner's callback, if one
 * is set, and then dismisses the owner's popup.
 */
package app.grid.edit;

import android.view.View;

public class ItemActionClickListener implements View.OnClickListener {
    public final GridEditView owner;
    public final int position;

    public ItemActionClickListener(GridEditView owner, int position){
        this.owner=owner;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        if (GridEditView.getCallback(owner) != null) {
            GridEditView.getCallback(owner).onCellClicked(position);
        }
        // popupWindow must still be non-null here; PopupDismissListener sets it to null once the
        // popup is dismissed.
        owner.popupWindow.dismiss();
    }
}
