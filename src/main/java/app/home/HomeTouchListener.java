/*
 * Touch listener that recognises a quick tap and opens the image HomeActivity currently holds. The
 * down time and position are kept in a shared TapTracker between events. They are compared on up
 * and then reset.
 */
package app.home;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import kx.photo.editor.effect.activity.HomeActivity;

public class HomeTouchListener implements View.OnTouchListener {
  public final HomeActivity.TapTracker touchState;
  public final HomeActivity activity;

  public HomeTouchListener(HomeActivity.TapTracker touchState, HomeActivity activity) {
    this.touchState = touchState;
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchState.downTime = System.currentTimeMillis();
        touchState.downX = event.getX();
        touchState.downY = event.getY();
        break;
      case MotionEvent.ACTION_UP:
        touchState.upX = event.getX();
        touchState.upY = event.getY();
        // A short tap with little movement opens the current image
        if (System.currentTimeMillis() - touchState.downTime < 200 && Math.abs(touchState.upX - touchState.downX) < touchState.activity.dpToPx(20f) && Math.abs(touchState.upY - touchState.downY) < touchState.activity.dpToPx(20f)) {
          if (HomeActivity.getImageUri(touchState.activity) != null) {
            touchState.activity.openImage(Uri.parse(HomeActivity.getImageUri(touchState.activity)));
          }
        }
        // With downTime reset to 0, an ACTION_UP that arrives without a fresh ACTION_DOWN shows a
        // huge elapsed time, so it never counts as a tap.
        touchState.upX = touchState.upY = touchState.downX = touchState.downY = 0f;
        touchState.downTime = 0;
        break;
    }
    // Returning true consumes every event, which is needed to keep receiving the ACTION_UP after
    // ACTION_DOWN.
    return true;
  }
}
