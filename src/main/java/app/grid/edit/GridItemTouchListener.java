/*
 * Touch handler for one grid cell at a fixed position. On press it records the start time and
 * point on the owning GridEditView, runs the owner's long-click handling, copies the cell's hit
 * rectangle into the owner's shared bounds and makes the cell the gesture listener. On release, a
 * short, small touch counts as a tap, which leads to one of three outcomes: a layout switch, a
 * delete that finishes the activity, or the cell's popup.
 */
package app.grid.edit;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class GridItemTouchListener implements View.OnTouchListener {
    public final GridEditView owner;
    public final int position;
    public final SimpleGridEditActivity.GridEditAdapter adapterItem;

    public GridItemTouchListener(GridEditView owner, int position, SimpleGridEditActivity.GridEditAdapter adapterItem){
        this.owner=owner;
        this.position=position;
        this.adapterItem=adapterItem;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.touchStartTime = System.currentTimeMillis();
                owner.pinchStartX = event.getX();
                owner.pinchStartY = event.getY();
                // The long-click handling runs on every press, not after a hold.
                owner.onItemLongClick(v, position, GridEditView.getAdapter(owner).getItemId(position));
                Rect bounds = GridEditView.getBounds(owner);
                // getHitRect writes into the owner's existing Rect, so the owner's bounds change
                // in place.
                v.getHitRect(bounds);
                // The touched view must implement GestureListener, or this cast throws
                // ClassCastException.
                GridEditView.setListener(owner, (GestureListener) v);
                owner.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                owner.pinchX = event.getX();
                owner.pinchY = event.getY();
                // Example: a press at (100,100) released at (400,120) after 150 ms counts as a
                // tap, since 150 < 200, 300 < 650 and 20 < 650.
                long t = System.currentTimeMillis();
                // a short tap with little movement counts as a click
                if(t - owner.touchStartTime < 200 && Math.abs(owner.pinchX - owner.pinchStartX) < 650
                        && Math.abs(owner.pinchY - owner.pinchStartY) < 650 ) {
                    // A pending edit takes priority; next comes a tagged view, which is a cell
                    // marked for deletion; only an untagged view opens the popup.
                    if (((SimpleGridEditActivity) GridEditView.getActivity(owner)).editPending) {
                        owner.switchLayout(position);
                    } else if (v.getTag() != null) {
                        if (GridEditView.getCallback(owner) != null) {
                            GridEditView.getCallback(owner).onDeleteCell(position);
                        }
                        GridEditView.getActivity(owner).finish();
                    } else {
                        owner.showPopup(v, adapterItem.getItem(position), position);
                    }
                }
                // Clears the gesture state so the next press starts from zero.
                owner.pinchX = owner.pinchY = owner.pinchStartX = owner.pinchStartY = 0;
                owner.touchStartTime = 0;
                break;
        }
        // Every event is consumed, which keeps the UP event coming to this view after DOWN.
        return true;
    }
}
