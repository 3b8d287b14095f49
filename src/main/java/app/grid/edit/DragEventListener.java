/*
 * Drag-and-drop handler for image cells. It accepts only drags that carry a URI list, tints the
 * target ImageView green while a drag hovers over it, and removes the tint on exit or when the
 * drag ends. The view it is attached to must be an ImageView, since several cases cast it.
 */
package app.grid.edit;

import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class DragEventListener implements View.OnDragListener {
    public final SimpleGridEditActivity activity;

    public DragEventListener(SimpleGridEditActivity activity){this.activity=activity;}

    @Override
    public boolean onDrag(View view, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning false tells the system this view wants no further events for this
                // drag, so drags without a text/uri-list MIME type are ignored entirely.
                return event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST);

            case DragEvent.ACTION_DRAG_ENTERED:
                ((ImageView)view).setColorFilter(Color.GREEN, PorterDuff.Mode.LIGHTEN);
                // invalidate forces a redraw, so the filter change shows at once.
                view.invalidate();
                return true;

            case DragEvent.ACTION_DRAG_LOCATION:
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                ((ImageView)view).clearColorFilter();
                view.invalidate();
                return true;

            case DragEvent.ACTION_DROP:
                // Reads the URI of the first clip item and casts the view's tag to Uri; the tag
                // must be a Uri or null, or the cast throws. The break then leads to return true,
                // which reports the drop as handled.
                ClipData.Item item = event.getClipData().getItemAt(0);
                Uri targetUri = item.getUri();
                Uri uri = (Uri) view.getTag();
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                ((ImageView)view).clearColorFilter();
                view.invalidate();
                return true;

            default:
                // Any other action code is logged as an error and reported as unhandled.
                Log.e("DragDrop Example","Unknown action type received by OnDragListener.");
                return false;
        }
        return true;
    }
}
