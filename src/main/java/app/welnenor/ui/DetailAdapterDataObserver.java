/*
 * Keeps the detail pager on a valid page after items leave the live-data adapter, then re-runs the
 * page-selected logic for the resulting position.
 */
package app.welnenor.ui;

import android.support.v7.widget.RecyclerView;

/**
 * 监听数据删除，当删除了当前最后一项时可以滚动至删除后的最后一项
 */
public class DetailAdapterDataObserver extends RecyclerView.AdapterDataObserver {

    public final DetailFragment presenter;

    public DetailAdapterDataObserver(DetailFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        int size = presenter.getLiveDataAdapter().getItemCount();
        if (size >= 0) {
            // Example: with 5 items and the last one removed, the count is 4 and positionStart is
            // 4, so it becomes 3 and the pager jumps there without animation.
            if (positionStart >= size) {
                positionStart--;
                presenter.getPager().setCurrentItem(positionStart, false);
            }
            // This runs even when the pager did not move, so the counter and current holder
            // refresh for the item that slid into this index.
            if (null != presenter.getPageChangeListener()) {
                presenter.getPageChangeListener().onPageSelected(positionStart);
            }
        }
    }

}
