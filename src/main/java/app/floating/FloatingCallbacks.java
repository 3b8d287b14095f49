/*
 * Declares the show and hide callbacks that a floating window raises.
 */
package app.floating;

public interface FloatingCallbacks {

  interface Listener {

    void onHide();

    void onShow();
  }
}
