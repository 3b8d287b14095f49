/*
 * Gesture listener for a photo page in the LiveData-backed detail pager. A confirmed single tap
 * calls toggleControls on the adapter's action listener, if one is set. Every other gesture
 * callback is empty or returns false.
 */
package app.gallery.adapter;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.alexvasilkov.gestures.GestureController;
import com.fenvaro.lib.welnenor.adapters.LiveDataDetailPagerAdapter;

public class LiveDataTapListener implements GestureController.OnGestureListener {

    public final LiveDataDetailPagerAdapter.PhotoViewHolder holder;
    public final LiveDataDetailPagerAdapter adapter;


    public LiveDataTapListener(LiveDataDetailPagerAdapter.PhotoViewHolder holder,
                               LiveDataDetailPagerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
        if (LiveDataDetailPagerAdapter.getActionListener(holder.adapter) != null) {
            LiveDataDetailPagerAdapter.getActionListener(holder.adapter).toggleControls();
        }
        // True consumes the tap even when no action listener is set.
        return true;
    }

    @Override
    public void onUpOrCancel(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent e) {
        // Returning false here and in onSingleTapUp leaves those gestures unconsumed, so the
        // gesture controller may still act on them.
        return false;
    }

    @Override
    public void onDown(@NonNull MotionEvent e) {

    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        return false;
    }
}
