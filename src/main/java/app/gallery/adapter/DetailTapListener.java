/*
 * Gesture listener for a photo page in the detail pager. Only a confirmed single tap does
 * anything: it calls onSingleTap on the adapter's listener, if one is set. Every other callback is
 * empty or returns false.
 */
package app.gallery.adapter;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.alexvasilkov.gestures.GestureController;
import com.fenvaro.lib.welnenor.adapters.DetailPagerAdapter;

public class DetailTapListener implements GestureController.OnGestureListener {

    public final DetailPagerAdapter.PhotoViewHolder holder;
    public final DetailPagerAdapter adapter;


    public DetailTapListener(DetailPagerAdapter.PhotoViewHolder holder,
                             DetailPagerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
        if (DetailPagerAdapter.getListener(holder.adapter) != null) {
            DetailPagerAdapter.getListener(holder.adapter).onSingleTap();
        }
        // True marks the tap as handled, even when no listener is set.
        return true;
    }

    @Override
    public void onUpOrCancel(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent e) {
        // Returning false here and in onSingleTapUp leaves those gestures unconsumed, so the
        // gesture controller may handle them itself.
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
