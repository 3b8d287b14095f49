/*
 * The caller's long-press handling calls startSelection, which sets the drag state and selects the
 * first cell. From then on, onInterceptTouchEvent claims each event, so the RecyclerView passes
 * the gesture to onTouchEvent instead of scrolling. onTouchEvent maps the finger to an adapter
 * position and tells the adapter which cells to clear and which to select. startPosition stays
 * fixed while lastPosition moves. An up or cancel event in either method clears dragging.
 */
package app.gallery.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.welnenor.core.MediaPresenter;

/**
 * Drag to select in a media grid: after a long press starts the selection at a position, moving
 * the finger over the grid selects every position between the start and the one under the finger.
 * Lifting the finger ends the drag.
 */
public class SelectionTouchListener implements RecyclerView.OnItemTouchListener {

    public static class Builder {
        public final Context context;
        public MediaPresenter.ItemSelectionState adapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdapter(MediaPresenter.ItemSelectionState adapter) {
            this.adapter = adapter;
            return this;
        }

        public SelectionTouchListener build() {
            return new SelectionTouchListener(adapter);
        }
    }

    public final MediaPresenter.ItemSelectionState adapter;
    public boolean dragging;
    /**
     * Both stay at NO_POSITION until startSelection runs. startPosition is the fixed anchor, and
     * lastPosition is the cell reached most recently.
     */
    public int startPosition = RecyclerView.NO_POSITION;
    public int lastPosition = RecyclerView.NO_POSITION;

    public SelectionTouchListener(MediaPresenter.ItemSelectionState adapter) {
        this.adapter = adapter;
    }

    /** Starts a drag selection at the long-pressed position. */
    public void startSelection(int position) {
        // A position the RecyclerView could not resolve starts no drag.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        dragging = true;
        startPosition = position;
        lastPosition = position;
        adapter.selectAt(position);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!dragging) {
            return false;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            return false;
        }
        // Returning true sends this event and the rest of the gesture to onTouchEvent.
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            return;
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Over a gap between cells nothing changes, so the range reached last stays selected.
        if (child == null) {
            return;
        }
        int position = rv.getChildAdapterPosition(child);
        // The same cell again needs no update.
        if (position == RecyclerView.NO_POSITION || position == lastPosition) {
            return;
        }
        // Only cells that leave the range are cleared. For example, with start 5, last 9 and the
        // finger now on 2, the old range is 5..9 and the new one is 2..5, so 6..9 are cleared and
        // 2..5 are selected.
        int oldMin = Math.min(startPosition, lastPosition);
        int oldMax = Math.max(startPosition, lastPosition);
        int min = Math.min(startPosition, position);
        int max = Math.max(startPosition, position);
        if (oldMin < min) {
            adapter.selectRange(oldMin, min - 1, false);
        }
        if (oldMax > max) {
            adapter.selectRange(max + 1, oldMax, false);
        }
        lastPosition = position;
        // The whole new range is selected again on each move, including cells that were already
        // selected.
        adapter.selectRange(min, max, true);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
