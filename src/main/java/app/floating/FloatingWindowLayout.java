/*
 * Serves as the floating window's root FrameLayout. It holds an optional content view, hands
 * itself to a FloatingWindowController and routes touch to that controller for dragging. Public
 * calls are passed to the controller. Show and hide events reach the outside listener through a
 * forwarder installed on the controller.
 */
package app.floating;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class FloatingWindowLayout extends FrameLayout implements FloatingCallbacks {

  private FloatingWindowController controller;

  private Listener listener;

  /**
   * Field initializers run before the constructor body, so the forwarder already exists when the
   * constructor hands it to the controller.
   */
  private Listener internalListener = new FloatingListenerForwarder(this);

  public FloatingWindowLayout(@NonNull Context context, View view, FloatingWindowConfig config) {
    super(context);
    if (view != null) {
      addView(view);
    }
    controller = new FloatingWindowController(context, this, config);
    controller.setListener(internalListener);
  }

  Listener getListener() {
    return listener;
  }

  public boolean isShowing() {
    return controller.isShowing();
  }

  public boolean show() {
    return controller.show();
  }

  public int getWindowHeight() {
    return controller.getHeight();
  }

  public int getWindowWidth() {
    return controller.getWidth();
  }

  public void release() {

  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    // The drag check runs first. Once it returns true, the rest of the gesture goes to
    // onTouchEvent and the child receives a cancel.
    return controller.shouldIntercept(ev) || super.onInterceptTouchEvent(ev);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    return controller.handleTouch(event) || super.onTouchEvent(event);
  }

  public void setDragEnable(boolean enable) {
    controller.setDragEnabled(enable);
  }

  /**
   * Works before or after show, because the forwarder reads this field on every event.
   */
  public void setOnFloatingWindowListener(Listener listener) {
    this.listener = listener;
  }

  public void resize(int width, int height) {
    controller.resize(width, height);
  }

  public void dismiss() {
    controller.dismiss();
  }
}
