/*
 * Clears the owner's popupWindow reference once the popup is dismissed, so the item click
 * listeners find null after that.
 */
package app.grid.edit;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener{
    public final GridEditView owner;

    public PopupDismissListener(GridEditView owner){
        this.owner=owner;
    }

    @Override
    public void onDismiss() {
        owner.popupWindow = null;
    }
}
