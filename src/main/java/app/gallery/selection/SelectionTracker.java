/*
 * Each call to select builds its own overlay view, so several flights can run at once. Positions
 * are read in window coordinates and made relative to the decor view by subtracting its own window
 * position. The listener is called only after the flight ends and the overlay has been removed
 * from the decor view.
 */
package app.gallery.selection;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a copy of a tapped thumbnail from the grid to the picker's counter over the window's
 * decor view; when it lands, the listener gets the picked item.
 */
public class SelectionTracker {
    /**
     * Length of the flight in milliseconds, the unit AnimatorSet.setDuration takes.
     */
    public static final long FLY_DURATION = 300;

    public interface SelectionListener {
        void onItemSelected(Object item);
    }

    public final ViewGroup decorView;

    public SelectionTracker(ViewGroup decorView) {
        this.decorView = decorView;
    }

    public void select(ImageView source, View target, final SelectionListener listener, final Object item) {
        int[] decorPos = new int[2];
        int[] sourcePos = new int[2];
        int[] targetPos = new int[2];
        decorView.getLocationInWindow(decorPos);
        source.getLocationInWindow(sourcePos);
        target.getLocationInWindow(targetPos);

        final ImageView flying = new ImageView(source.getContext());
        flying.setImageDrawable(source.getDrawable());
        flying.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A view that has not been laid out reports 0 by 0, so each side of the copy is kept at 1
        // pixel or more.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(source.getWidth(), 1), Math.max(source.getHeight(), 1));
        decorView.addView(flying, params);
        // The copy starts exactly over the source. For example, a source at window (100, 500) with
        // the decor at (0, 0) gives x 100 and y 500.
        flying.setX(sourcePos[0] - decorPos[0]);
        flying.setY(sourcePos[1] - decorPos[1]);

        AnimatorSet set = new AnimatorSet();
        // X and Y end at the target's top-left corner, while scaling to 0.2 shrinks the copy about
        // its centre, the default pivot. A 200 by 200 copy that ends at (900, 50) therefore shows
        // as 40 by 40, centred on (1000, 150).
        set.playTogether(
                ObjectAnimator.ofFloat(flying, View.X, targetPos[0] - decorPos[0]),
                ObjectAnimator.ofFloat(flying, View.Y, targetPos[1] - decorPos[1]),
                ObjectAnimator.ofFloat(flying, View.SCALE_X, 0.2f),
                ObjectAnimator.ofFloat(flying, View.SCALE_Y, 0.2f));
        set.setDuration(FLY_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs when the set is cancelled, so in that case too the
                // overlay is removed and the item is reported.
                decorView.removeView(flying);
                listener.onItemSelected(item);
            }
        });
        set.start();
    }
}
