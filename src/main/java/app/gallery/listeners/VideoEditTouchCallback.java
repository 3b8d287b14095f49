/*
 * Lets the user drag picked items left or right to reorder them; swiping is disabled. Each move
 * swaps the two positions in the list taken from the activity's adapter and reports the move to
 * that adapter.
 */
package app.gallery.listeners;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.fenvaro.lib.welnenor.activitys.WelneNorVideoEditPickerActivity;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.ArrayList;
import java.util.Collections;

public class VideoEditTouchCallback extends ItemTouchHelper.Callback {

    private final WelneNorVideoEditPickerActivity activity;

    private int fromPosition;
    private int toPosition;
    /**
     * Fetched again on each move; swapping it reorders the adapter's data only when getItems
     * returns the backing list, as MultiPickerAdapter's does.
     */
    private ArrayList<MediaItem> selectedItems;

    public VideoEditTouchCallback(WelneNorVideoEditPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (recyclerView == null) return false;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // No move happens while the RecyclerView has no adapter.
        if (adapter == null) return false;

        fromPosition = viewHolder.getAdapterPosition();
        toPosition = target.getAdapterPosition();
        // A long drag calls onMove once for each neighbour it passes, so adjacent swaps add up:
        // dragging from 0 to 2 swaps 0 with 1 and then 1 with 2.
        if (fromPosition != toPosition) {
            selectedItems = WelneNorVideoEditPickerActivity.getAdapter(activity).getItems();
            if (selectedItems != null && selectedItems.size() > 0) {
                Collections.swap(selectedItems, fromPosition, toPosition);
            }
            WelneNorVideoEditPickerActivity.getAdapter(activity).notifyItemMoved(fromPosition, toPosition);
        }
        // true reports the move as done, even when from and to are equal.
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed left and right; swipe flags of 0 mean onSwiped is never triggered.
        return makeMovementFlags(ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT, 0);
    }
}
