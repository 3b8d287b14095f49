/*
 * Feeds each new paged list into the timeline fragment's adapter, then restores a saved scroll
 * position once.
 */
package app.welnenor.ui;

import android.arch.paging.PagedList;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import app.gallery.info.BaseMediaItem;

/**
 * 列表数据观察者
 */
public class DetailPagedObserver implements Observer<PagedList<BaseMediaItem>> {
    public final TimelineFragment fragment;

    public DetailPagedObserver(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PagedList<BaseMediaItem> baseMediaItemResource) {
        TimelineFragment.getMediaAdapter(fragment).submitList(baseMediaItemResource);
        // Scrolls only when a restore is pending and a real position was saved. The flag is
        // cleared before scrolling, so later list updates do not jump back to that position.
        if (TimelineFragment.isPendingScroll(fragment) && TimelineFragment.getFirstVisiblePosition(fragment) != RecyclerView.NO_POSITION) {
            TimelineFragment.setPendingScroll(fragment, false);
            TimelineFragment.getLayoutManager(fragment).scrollToPositionWithOffset(TimelineFragment.getFirstVisiblePosition(fragment), 0);
        }
    }
}
