/*
 * Popup button handler that asks the owner's callback to replace the cell at its position, passing
 * the stored view and the owner's current layout set, then dismisses the popup.
 */
package app.grid.edit;

import android.view.View;

public class ItemViewClickListener implements View.OnClickListener {
    public final GridEditView owner;
    public final View view;
    public final int position;

    public ItemViewClickListener(GridEditView owner, View view, int position){
        this.owner=owner;
        this.view=view;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        if (GridEditView.getCallback(owner) != null) {
            // The layout set is read when the click happens, not when the listener is built.
            GridEditView.getCallback(owner).onCellReplaced(view, position, GridEditView.getLayoutSet(owner));
        }
        owner.popupWindow.dismiss();
    }
}
