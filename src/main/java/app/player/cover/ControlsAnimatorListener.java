/*
 * Animator listener that shows or hides the controller's container around an animation and reports
 * the new visibility as event 1014, with key_boolean in a Bundle. When showing, the container
 * becomes visible at the start, so the animation plays on a visible view. When hiding, it is set
 * GONE only at the end, after the animation has run.
 */
package app.player.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

import app.pool.BundleFactory;

public class ControlsAnimatorListener extends AnimatorListenerAdapter {

    public final boolean show;
    public final PlayerController controls;
    /**
     * One Bundle per listener, reused for each event; key_boolean is overwritten before every
     * send.
     */
    public Bundle extras = BundleFactory.create();

    public ControlsAnimatorListener(PlayerController controls, boolean show) {
        this.controls = controls;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!show) {
            PlayerController.getContainerLayout(controls).setVisibility(View.GONE);
            extras.putBoolean("key_boolean", false);
            PlayerController.dispatchEvent(controls, 1014, extras);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (show) {
            PlayerController.getContainerLayout(controls).setVisibility(View.VISIBLE);
            // With the lock button selected, the container is still shown, but no event is sent.
            if (!PlayerController.getLockButton(controls).isSelected()) {
                extras.putBoolean("key_boolean", true);
                PlayerController.notifyEvent(controls, 1014, extras);
            }
        }
    }
}
