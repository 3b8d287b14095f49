/*
 * Starts every animation in the supplied list at once when the dialog it is registered on is
 * shown; each element is cast to Animation, so the list must hold only Animation objects.
 */
package app.core;

import android.content.DialogInterface;
import android.view.animation.Animation;

import java.util.List;

public final class AnimationStartListener implements DialogInterface.OnShowListener {
    public final List animations;

    public AnimationStartListener(List animations) {
        this.animations = animations;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        // Start the staged animation sequence
        if (!animations.isEmpty()) {
            for (Object animationObj : animations) {
                Animation animation = (Animation) animationObj;
                animation.startNow();
            }
        }
    }
}
