package app.gallery.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** An adapter whose list is split by header rows; the current section's header sticks to the top. */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {
    boolean isHeaderPosition(int position);

    Object getHeaderItem(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH viewHolder, int position);
}
