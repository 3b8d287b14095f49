/*
 * Copies the cover view's width and height into GestureCover once the first layout pass has given
 * them values, then removes itself so later layouts never overwrite them.
 */
package app.player.cover;

import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GestureCover host;

    public GlobalLayoutListener(GestureCover host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        GestureCover.setViewWidth(host, host.getView().getWidth());
        GestureCover.setViewHeight(host, host.getView().getHeight());
        host.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
