/*
 * Handles the end of the show set: drops the listeners from the controller's current show set. The
 * window stays attached and visible.
 */
package app.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ShowAnimatorListener extends AnimatorListenerAdapter {

  private final FloatingWindowController controller;

  public ShowAnimatorListener(FloatingWindowController controller) {
    this.controller = controller;
  }

  @Override public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    controller.getShowAnimator().removeAllListeners();
  }
}
