/*
 * Restores a deleted cell when the dialog is cancelled. It clears the view's tag, puts the URI and
 * the cell param back at their old position in the activity's selected URIs and the layout's
 * cells, and drops the position from the activity's removed indices.
 */
package app.grid.edit;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class UndoDeleteCancelListener implements DialogInterface.OnCancelListener {
    public final SimpleGridEditActivity activity;
    public final View view;
    public final int position;
    public final Uri uri;
    public final GridLayout store;
    public final FixedItemParam param;

    public UndoDeleteCancelListener(SimpleGridEditActivity activity, View view, int position, Uri uri, GridLayout store, FixedItemParam param){
        this.activity=activity;
        this.view=view;
        this.position=position;
        this.uri=uri;
        this.store=store;
        this.param=param;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A non-null tag is what GridItemTouchListener treats as a cell marked for deletion;
        // clearing it lets a tap open the popup again.
        view.setTag(null);
        // Inserts at position instead of appending, so the restored entry returns to its old index
        // and lines up with the cell param inserted next.
        activity.selectedUris.add(position, uri);
        store.cells.add(position, param);
        // The cast to Object picks remove(Object), which removes the Integer equal to position,
        // not the element at index position.
        activity.removedIndices.remove((Object)position);
    }
}
