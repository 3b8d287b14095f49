/*
 * Runs after the delay posted by StarAnimationListener and switches the star at the listener's
 * index to the on image. It skips the star if its weak reference has been cleared.
 */
package app.core;

import android.widget.ImageView;

import app.resource2.DrawableRes;

import java.lang.ref.WeakReference;

public class StarResetRunnable implements Runnable {

    public final StarAnimationListener holder;

    public StarResetRunnable(StarAnimationListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ImageView imageView = (ImageView)((WeakReference)holder.items.get(holder.index)).get();
        if(imageView != null)
            imageView.setImageResource(DrawableRes.ic_rate_star_on);

    }
}
