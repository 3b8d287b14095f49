/*
 * Dialog button counterpart of the cancel-time undo: pressing any button restores the deleted cell
 * in the same way.
 */
package app.grid.edit;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class UndoDeleteClickListener implements DialogInterface.OnClickListener {
    public final SimpleGridEditActivity activity;
    public final View view;
    public final int position;
    public final Uri uri;
    public final GridLayout store;
    public final FixedItemParam param;

    public UndoDeleteClickListener(SimpleGridEditActivity activity, View view, int position, Uri uri, GridLayout store, FixedItemParam param){
        this.activity=activity;
        this.view=view;
        this.position=position;
        this.uri=uri;
        this.store=store;
        this.param=param;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Clearing the tag unmarks the view, so GridItemTouchListener no longer takes the
        // delete-and-finish path on a tap.
        view.setTag(null);
        // The URI and the param are inserted at the same index, so the activity's URI list and the
        // layout's cells stay paired by position.
        activity.selectedUris.add(position, uri);
        store.cells.add(position, param);
        // Passing Object removes the matching value; an int argument would remove by index.
        activity.removedIndices.remove((Object)position);
    }
}
