/*
 * Keeps a DetailFragment's pager position and page counter in step as adapter items are inserted
 * or removed. Both callbacks act only when pendingPosition is not -1 and differs from
 * lastPosition, shift the one-based index by lastPosition minus pendingPosition, and move the
 * pager without animation.
 */
package app.welnenor.ui;

import android.support.v7.widget.RecyclerView;

public class PagerDataObserver extends RecyclerView.AdapterDataObserver {
    public final DetailFragment owner;

    public PagerDataObserver(DetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);

        if (DetailFragment.getPendingPosition(owner) != -1) {
            if (DetailFragment.getPendingPosition(owner) !=
                    DetailFragment.getLastPosition(owner)) {
                int index = DetailFragment.getPager(owner).getCurrentItem() + 1;
                int delta = DetailFragment.getLastPosition(owner) -
                        DetailFragment.getPendingPosition(owner);

                // Insertions at or before the current item shift it: pending 5, last 8, current
                // item 3 and start 0 give index 4 + 3 = 7, showing 7/8 and moving to item 6.
                if (positionStart <= DetailFragment.getPager(owner).getCurrentItem()) {
                    index += delta;
                }

                DetailFragment.getPageText(owner).setText(index + "/" +
                        DetailFragment.getLastPosition(owner));
                DetailFragment.getPager(owner).setCurrentItem(index-1, false);
            }
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);

        if (DetailFragment.getPendingPosition(owner) != -1) {
            if (DetailFragment.getPendingPosition(owner) !=
                    DetailFragment.getLastPosition(owner)) {
                int index = DetailFragment.getPager(owner).getCurrentItem() + 1;
                int delta = DetailFragment.getLastPosition(owner) -
                        DetailFragment.getPendingPosition(owner);

                // Removals shift only when they start strictly before the current item: pending 8,
                // last 5, current item 6 and start 2 give 7 - 3 = 4, showing 4/5 and moving to
                // item 3.
                if (positionStart < DetailFragment.getPager(owner).getCurrentItem()) {
                    index += delta;
                }

                DetailFragment.getPageText(owner).setText(index + "/" +
                        DetailFragment.getLastPosition(owner));
                DetailFragment.getPager(owner).setCurrentItem(index-1, false);
            }
        }
    }
}
