/*
 * Lays pages out in a horizontal LinearLayoutManager and snaps them with a PagerSnapHelper, then
 * turns raw RecyclerView scroll events into page callbacks. A scroll listener reports the scroll
 * state, fractional offsets and page transforms as the list moves. Whenever the list is idle,
 * after a scroll, a state change or a layout, updateCurrentItem finds the page over the centre and
 * selectPage reports it. currentItem is the one shared piece of state, and selectPage fires
 * onPageSelected only when it changes.
 */
package com.fenvaro.lib.welnenor.widget.pager3;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal pager of full-size pages over a RecyclerView, in the manner of ViewPager2: one page
 * a screen, snapped, with page callbacks and a page transformer.
 */
public class ViewPager3 extends RecyclerView {

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(@NonNull View page, float position);
    }

    public final LinearLayoutManager layoutManager;
    /**
     * Every dispatch loops over a copy of this list, so a callback may register or unregister
     * itself while it is being called.
     */
    public final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    public PageTransformer pageTransformer;
    /**
     * Starts at -1 so that the first selection, even of page 0, differs from it and fires
     * onPageSelected.
     */
    public int currentItem = -1;

    public ViewPager3(@NonNull Context context) {
        this(context, null);
    }

    public ViewPager3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrollStateChanged(newState);
                }
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int width = getWidth();
                View first = layoutManager.getChildCount() > 0 ? layoutManager.getChildAt(0) : null;
                if (first != null && width > 0) {
                    int position = getChildAdapterPosition(first);
                    // This is how far the first visible page has moved off the left edge, in
                    // pixels. With a width of 1080 and a left of -270, the callbacks get a
                    // position offset of 0.25 and 270 pixels.
                    int offset = -first.getLeft();
                    for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                        callback.onPageScrolled(position, offset / (float) width, offset);
                    }
                }
                transformPages();
                if (getScrollState() == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }
        });
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    public void setPageTransformer(PageTransformer transformer) {
        pageTransformer = transformer;
    }

    public int getCurrentItem() {
        // Hides the -1 start value, so callers see page 0 before any page has been selected.
        return Math.max(currentItem, 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Clamps the item into range: with 7 items, 10 becomes 6 and -2 becomes 0.
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (smoothScroll) {
            smoothScrollToPosition(item);
        } else {
            scrollToPosition(item);
        }
        // Selects the page at once, before a smooth scroll has finished. The later idle update
        // finds the same page, and since it equals currentItem, nothing fires a second time.
        selectPage(item);
    }

    public View findViewByPosition(int position) {
        return layoutManager.findViewByPosition(position);
    }

    public View getPageView(int position) {
        return findViewByPosition(position);
    }

    public ViewHolder getPageViewHolder(View view) {
        return getChildViewHolder(view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    public void updateCurrentItem() {
        View snap = null;
        int center = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child that spans the horizontal centre is taken. If several match, the last in
            // child order wins; if none match, the first child is used.
            if (child.getLeft() <= center && child.getRight() > center) {
                snap = child;
            }
        }
        if (snap == null && getChildCount() > 0) {
            snap = getChildAt(0);
        }
        if (snap != null) {
            int position = getChildAdapterPosition(snap);
            if (position != NO_POSITION) {
                selectPage(position);
            }
        }
    }

    public void selectPage(int position) {
        if (position != currentItem) {
            currentItem = position;
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageSelected(position);
            }
        }
    }

    public void transformPages() {
        if (pageTransformer == null || getWidth() == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // The position is the page's left edge in page widths: 0 for the page in place, -1 for
            // one fully to the left, and 0.5 for one pushed halfway off to the right.
            pageTransformer.transformPage(page, page.getLeft() / (float) getWidth());
        }
    }
}
