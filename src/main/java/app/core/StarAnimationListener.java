/*
 * Drives one step of a staggered star animation; each instance knows its index in a shared list of
 * weak ImageView references. When its animation starts, it posts a StarResetRunnable index × 100
 * ms later to switch that star on. When the animation at the last index ends, every star is set
 * back off and the views list is cleared. Stars whose references have been cleared are skipped.
 */
package app.core;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import app.resource2.DrawableRes;

import java.lang.ref.WeakReference;
import java.util.List;

public final class StarAnimationListener implements Animation.AnimationListener {
    public final List items;
    public final int index;
    public final List views;
    public final ScaleAnimation scaleAnimation;

    public StarAnimationListener(List items, int index, List views, ScaleAnimation scaleAnimation) {
        this.items = items;
        this.index = index;
        this.views = views;
        this.scaleAnimation = scaleAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Handle last animation in sequence
        if (index == items.size() - 1) {
            for (Object itemObj : items) {
                ImageView imageView = ((WeakReference<ImageView>) itemObj).get();
                if (imageView != null) {
                    imageView.setImageResource(DrawableRes.ic_rate_star);
                }
            }
            views.clear();
        }

        // Clear the finished animation from the current view
        ImageView imageView = ((WeakReference<ImageView>) items.get(index)).get();
        if (imageView != null) {
            imageView.clearAnimation();
        }
        scaleAnimation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {

        // Post a delayed coloring task for the current target view
        ImageView imageView = ((WeakReference<ImageView>) items.get(index)).get();
        if (imageView != null) {

            // The delay grows with position: index 0 fires at once and index 3 after 300 ms, so
            // the stars light one after another.
            int delay = index * 100;

            StarResetRunnable runnable = new StarResetRunnable(StarAnimationListener.this);
            imageView.postDelayed(runnable, delay);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
