/*
 * Keeps DetailFragment's pager on a valid page after adapter items are removed. It then reports
 * the resulting page to the fragment's page change listener, when one is set.
 */
package app.welnenor.ui;

import android.support.v7.widget.RecyclerView;

public class RemovedItemObserver extends RecyclerView.AdapterDataObserver {
    public final DetailFragment mediaFragment;

    public RemovedItemObserver(DetailFragment mediaFragment) {
        this.mediaFragment = mediaFragment;
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        int count = DetailFragment.getPagerAdapter(mediaFragment).getItemCount();
        if (count >= 0) {
            // If the removed range started at or past the new end, the pager steps back one page.
            // For example, with 5 items, removing position 4 leaves count 4, so positionStart
            // becomes 3 and the pager jumps to 3 without animation.
            if (positionStart >= count) {
                positionStart--;
                DetailFragment.getPager(mediaFragment).setCurrentItem(positionStart, false);
            }
            if (DetailFragment.getPageChangeListener(mediaFragment) != null) {
                DetailFragment.getPageChangeListener(mediaFragment).onPageSelected(positionStart);
            }
        }
    }
}
