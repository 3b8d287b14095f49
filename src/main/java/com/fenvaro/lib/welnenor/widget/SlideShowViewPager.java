/*
 * Advances the pager one page at a time on a fixed delay, using a Runnable that posts itself
 * again, guarded by the playingSlideShow flag. startSlideShow and stopSlideShow set the flag and
 * add or remove the pending post. A touch down, reaching the last page or leaving the window each
 * end the show.
 */
package com.fenvaro.lib.welnenor.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenvaro.lib.welnenor.widget.pager3.ViewPager3;

/**
 * The detail pager with a slideshow: once started it turns to the next page every few seconds,
 * and stops at the last page or when the user touches it.
 */
public class SlideShowViewPager extends ViewPager3 {
    public static final long SLIDE_INTERVAL = 3000;

    public boolean playingSlideShow;

    /**
     * The Runnable posts itself again after each move, so the flag check is what ends a run that
     * is already queued. With 5 pages and page 4 showing, next is 5, which equals the count, so
     * the show stops instead of moving.
     */
    public final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (!playingSlideShow) {
                return;
            }
            int next = getCurrentItem() + 1;
            if (getAdapter() == null || next >= getAdapter().getItemCount()) {
                stopSlideShow();
                return;
            }
            setCurrentItem(next, true);
            postDelayed(this, SLIDE_INTERVAL);
        }
    };

    public SlideShowViewPager(@NonNull Context context) {
        super(context);
    }

    public SlideShowViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startSlideShow() {
        // Clearing first keeps a second start from queuing a second copy of the Runnable, which
        // would give two advances each interval.
        stopSlideShow();
        playingSlideShow = true;
        postDelayed(nextSlide, SLIDE_INTERVAL);
    }

    public void stopSlideShow() {
        playingSlideShow = false;
        removeCallbacks(nextSlide);
    }

    public boolean isPlayingSlideShow() {
        return playingSlideShow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (playingSlideShow && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopSlideShow();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSlideShow();
        super.onDetachedFromWindow();
    }
}
