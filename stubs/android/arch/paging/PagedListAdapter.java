// Stand-in for android.arch.paging.PagedListAdapter (android.arch.paging:runtime 1.0.1), which no
// registry here serves: only the members the code calls. Shows the current PagedList in a
// RecyclerView: a new list is diffed against the old one, pages loaded later are inserted, and
// reading an item asks the list to load around it.
package android.arch.paging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> currentList;

    private final PagedList.Callback pagedListCallback = new PagedList.Callback() {
        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }
    };

    protected PagedListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    public void submitList(@Nullable final PagedList<T> pagedList) {
        if (pagedList == currentList) {
            return;
        }
        final PagedList<T> previous = currentList;
        if (previous != null) {
            previous.removeWeakCallback(pagedListCallback);
        }
        final List<T> oldItems = previous == null ? Collections.<T>emptyList() : previous.snapshot();
        final List<T> newItems = pagedList == null ? Collections.<T>emptyList() : pagedList.snapshot();
        currentList = pagedList;
        // The diff runs at once on the calling thread, unlike the library's adapter, which
        // computes it on a background executor and applies it on the main thread.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areItemsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areContentsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
        if (pagedList != null) {
            pagedList.addWeakCallback(null, pagedListCallback);
        }
        onCurrentListChanged(pagedList);
    }

    @Nullable
    public PagedList<T> getCurrentList() {
        return currentList;
    }

    @Nullable
    protected T getItem(int position) {
        if (currentList == null) {
            throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
        }
        currentList.loadAround(position);
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }

    public void onCurrentListChanged(@Nullable PagedList<T> currentList) {
    }
}
