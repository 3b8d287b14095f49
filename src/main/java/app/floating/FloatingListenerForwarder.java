/*
 * Relays show and hide events from the window controller to the listener set on the layout. The
 * listener is looked up on each event, so one set after construction still receives them.
 */
package app.floating;

public class FloatingListenerForwarder implements FloatingCallbacks.Listener {

  private final FloatingWindowLayout view;

  public FloatingListenerForwarder(FloatingWindowLayout view) {
    this.view = view;
  }

  @Override public void onShow() {
    if (view.getListener() != null) {
      view.getListener().onShow();
    }
  }

  @Override public void onHide() {
    view.release();
    if (view.getListener() != null) {
      view.getListener().onHide();
    }
  }
}
