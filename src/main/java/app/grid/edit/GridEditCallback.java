/*
 * Callbacks for cell replacement, deletion, image picking and clicks, each keyed by cell position.
 */
package app.grid.edit;

import android.net.Uri;
import android.view.View;

public interface GridEditCallback {
    void onCellReplaced(View view, int pos, GridLayout layoutSet);
    void onDeleteCell(int pos);
    void onImagePicked(Uri uri, int pos);
    void onCellClicked(int pos);
}
