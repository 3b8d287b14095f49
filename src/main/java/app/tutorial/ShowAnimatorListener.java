/*
 * Drives a tutorial through its show animation: visible on start, then marked shown, notified and
 * activated on end; other callbacks do nothing.
 */
package app.tutorial;

import android.animation.Animator;
import android.view.View;

public class ShowAnimatorListener implements Animator.AnimatorListener {

    public final Tutorial tutorial;

    public ShowAnimatorListener(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Made visible as the animation starts so the animated view is drawn throughout it.
        tutorial.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The flag is set before the completion hook and activation run.
        tutorial.mVisible = true;
        tutorial.inAnimationCompleted();
        tutorial.postActivate();
    }

    @Override
    public void onAnimationCancel(Animator animator) { /* Intentionally left blank */ }

    @Override
    public void onAnimationRepeat(Animator animator) { /* Intentionally left blank */ }
}
