/*
 * Grid adapter over a paged media list that takes its column count from the screen width, creates
 * image or video holders by item type, and masks selected cells while selection mode is on.
 * Selected items sit in a list kept sorted under a comparator, so every lookup is a binary search.
 * select and deselect also find the item's position in the last submitted paged list, so only that
 * cell is rebound. Clicks pass a 500 ms debounce and then go either to the selection listener, for
 * an already selected item in selection mode, or to the click listener. submitList must run before
 * select or deselect, because they search the list it stores.
 */
package app.gallery.adapter;

import android.arch.paging.PagedList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.gallery.R;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaGridAdapter extends BaseMediaAdapter<MediaItem> {

    private LayoutInflater inflater;
    private int itemWidth;
    private int spanCount;
    protected boolean selectionMode = false;
    /**
     * Selected items, kept in the order the search comparators define; binarySearch only gives
     * correct results while this order holds, and select inserts at the search's insertion point
     * to keep it.
     */
    private List<MediaItem> selectedItems2;
    private MediaSelectionListener selectionListener;

    /**
     * Time in milliseconds of the previous click seen by shouldHandleClick; zero lets the first
     * click pass.
     */
    private long lastClickTime = 0;
    /**
     * Last list given to submitList; select and deselect search it to get adapter positions.
     */
    private PagedList<MediaItem> currentList;

    public interface MediaSelectionListener {
        void onSelectedItemClicked(MediaItem item);
    }

    public MediaGridAdapter(@NonNull Context appContext, @NonNull DiffUtil.ItemCallback<MediaItem> diffUtilCallback) {
        super(appContext, diffUtilCallback);
        inflater = LayoutInflater.from(appContext);
        selectedItems2 = new ArrayList<>();

        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int max = appContext.getResources().getDimensionPixelSize(R.dimen.welnenor_maxGridViewItemSize);
        // Use the smallest column count whose item width fits the maximum item size
        for (int i = 1; i < 20; i++) {
            // Example: a width of 1080 px with a maximum of 400 px fails at 1 and 2 columns (1080
            // and 540 px) and stops at 3 columns of 360 px. If no count below 20 fits, the loop
            // ends with 19 columns.
            spanCount = i;
            itemWidth = width / spanCount;
            if (itemWidth <= max) break;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gives an image holder and 1 a video holder, matching getItemViewType.
        if (viewType == 0) {
            return createImageViewHolder(inflater, parent);
        } else if (viewType == 1) {
            return createVideoViewHolder(inflater, parent);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        MediaItem item = getItem(position);
        holder.bindItem(item);
        // The mask is set only while selection mode is on; a negative search result means the item
        // is not selected, so its mask is hidden.
        if (selectionMode) {
            int index = Collections.binarySearch(selectedItems2, item, new ReverseMediaComparator1(this));
            if (index < 0) {
                holder.maskView.setVisibility(View.GONE);
            } else {
                holder.maskView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Videos get type 1 and every other item type 0.
        return getItem(position) instanceof VideoItem ? 1 : 0;
    }

    @Override
    public int getItemSize() {
        return itemWidth;
    }

    public void setSelectionMode(boolean set) {
        selectionMode = set;
    }

    public void select(MediaItem item) {
        // A negative index means the item is not in the submitted list, so nothing changes.
        int index = Collections.binarySearch(currentList, item, new ReverseMediaComparator5(this));
        if (index < 0) return;
        int i = Collections.binarySearch(selectedItems2, item, new ReverseMediaComparator6(this));
        if (i < 0) {
            // When the item is absent, binarySearch returns -(insertion point) - 1, so abs(i) - 1
            // is the insertion point: i = -3 inserts at 2 and keeps the list sorted. An item that
            // is already selected is not added twice.
            selectedItems2.add(Math.abs(i) - 1, item);
            notifyItemChanged(index);
        }
    }

    public void deselect(MediaItem item) {
        int index = Collections.binarySearch(currentList, item, new ReverseMediaComparator3(this));
        if (index < 0) return;
        int i = Collections.binarySearch(selectedItems2, item, new ReverseMediaComparator4(this));
        // Only an item found in the selection is removed, and only its cell is rebound.
        if (i >= 0) {
            selectedItems2.remove(i);
            notifyItemChanged(index);
        }
    }

    public void clearSelection() {
        selectedItems2.clear();
        // Every cell is rebound so that all masks disappear.
        notifyDataSetChanged();
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public void onItemClicked(View view, int i) {
        // shouldHandleClick is evaluated first, so every click updates the debounce time even when
        // no click listener is set.
        if (!shouldHandleClick() || clickListener == null) {
            return;
        }
        MediaItem item = getItem(i);
        if (selectionMode) {
            // In selection mode, a click on an item that is already selected goes only to the
            // selection listener. Otherwise, or when no selection listener is set, the click falls
            // through to the click listener.
            int index = Collections.binarySearch(selectedItems2, item, new ReverseMediaComparator2(this));
            if (index >= 0 && selectionListener != null) {
                selectionListener.onSelectedItemClicked(item);
                return;
            }
        }
        clickListener.onViewClick(view, item);
    }

    @Override
    public void onItemLongClicked(int i) {
        if (clickListener != null) {
            MediaItem item = getItem(i);
            clickListener.onItemLongClick(item, i);
        }
    }

    /**
     * Returns true only when more than 500 ms separate this call from the previous one, and every
     * call records its own time: with the last click at 1000 ms, a call at 1300 returns false and
     * a call at 1900 returns true. abs keeps a clock set backwards from blocking clicks for good.
     */
    public final boolean shouldHandleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = Math.abs(currentTimeMillis - lastClickTime);
        if (offset > 500) {
            lastClickTime = currentTimeMillis;
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    @Override
    public void submitList(PagedList<MediaItem> resource) {
        // The base adapter receives the list first; the reference is then kept for position
        // lookups.
        super.submitList(resource);
        currentList = resource;
    }

    public void observeSelection(MediaSelectionListener listener) {
        this.selectionListener = listener;
    }
}
