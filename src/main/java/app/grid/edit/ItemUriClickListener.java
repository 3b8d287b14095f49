/*
 * Popup button handler that passes its stored image URI and cell position to the owner's callback
 * as a picked image, then dismisses the popup.
 */
package app.grid.edit;

import android.net.Uri;
import android.view.View;

public class ItemUriClickListener implements View.OnClickListener {
    public final GridEditView owner;
    public final Uri uri;
    public final int position;

    public ItemUriClickListener(GridEditView owner, Uri uri, int position){
        this.owner=owner;
        this.uri=uri;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // With no callback nothing is picked, but the popup is still dismissed.
        if (GridEditView.getCallback(owner) != null) {
            GridEditView.getCallback(owner).onImagePicked(uri, position);
        }
        owner.popupWindow.dismiss();
    }
}
