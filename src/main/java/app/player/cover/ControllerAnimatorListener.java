/*
 * Ties a WindowControllerCover's alpha animation to its container's visibility. A show animation
 * makes the container VISIBLE as it starts, so the fade-in can be seen. A hide animation sets it
 * GONE only once it ends, then sends receiver event 1014 with "key_boolean" false.
 */
package app.player.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

import app.pool.BundleFactory;

public class ControllerAnimatorListener extends AnimatorListenerAdapter {
    public final WindowControllerCover window;
    public final boolean show;
    /**
     * Each listener gets a fresh Bundle, and each animation gets its own listener.
     */
    public Bundle extras = BundleFactory.create();

    public ControllerAnimatorListener(WindowControllerCover window, boolean show) {
        this.window = window;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!show) {
            WindowControllerCover.getControllerContainer(window).setVisibility(View.GONE);
            extras.putBoolean("key_boolean", false);
            WindowControllerCover.sendEvent(window, 1014, extras);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (show) {
            WindowControllerCover.getControllerContainer(window).setVisibility(View.VISIBLE);
        }
    }
}
