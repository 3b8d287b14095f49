package app.gesture;

import android.view.MotionEvent;

/**
 * Touch gestures the player feeds to the covers that implement this.
 */
public interface OnTouchGestureListener {
    void onSingleTapConfirmed(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onDown(MotionEvent event);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /** The finger is lifted. */
    default void onEndGesture() {
    }
}
