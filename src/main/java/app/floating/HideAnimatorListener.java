/*
 * Handles the end of the hide set: drops the listeners from the controller's current hide set,
 * then removes the view, which raises onHide. It also runs when the set is cancelled while this
 * listener is still attached.
 */
package app.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HideAnimatorListener extends AnimatorListenerAdapter {

  private final FloatingWindowController controller;

  public HideAnimatorListener(FloatingWindowController controller) {
    this.controller = controller;
  }

  @Override public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    controller.getHideAnimator().removeAllListeners();
    controller.removeView();
  }
}
