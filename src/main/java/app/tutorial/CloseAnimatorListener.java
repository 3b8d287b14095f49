/*
 * Finishes closing a tutorial once its close animation ends: the closure is recorded under the
 * given name, then the tutorial is dismissed. Start, cancel and repeat callbacks do nothing.
 */
package app.tutorial;

import android.animation.Animator;

public class CloseAnimatorListener implements Animator.AnimatorListener {

    public final Tutorial tutorial;
    public final String tutorialName;

    public CloseAnimatorListener(Tutorial tutorial, String tutorialName) {
        this.tutorial = tutorial;
        this.tutorialName = tutorialName;
    }

    @Override
    public void onAnimationStart(Animator animation) { /* Intentionally left blank */ }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null name only skips the tracking; the dismiss below still runs, so the tutorial
        // closes either way, and tracking always comes first.
        if (tutorialName != null)
            tutorial.trackTutorialClosed(tutorialName);
        tutorial.dismiss();
    }

    @Override
    public void onAnimationCancel(Animator animation) { /* Intentionally left blank */ }

    @Override
    public void onAnimationRepeat(Animator animation) { /* Intentionally left blank */ }
}
