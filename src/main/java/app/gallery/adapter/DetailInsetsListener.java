/*
 * Global-layout callback for a video page in the detail pager. It lifts the play text and the mute
 * control clear of the bottom system bar. It keeps waiting until the root view can report window
 * insets, then removes itself, so the margins grow only once.
 */
package app.gallery.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import com.fenvaro.lib.welnenor.adapters.DetailPagerAdapter;

/**
 * Once the root window insets are available, moves the bottom controls up by the bottom system inset.
 */
public class DetailInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DetailPagerAdapter.VideoViewHolder holder;
    public final DetailPagerAdapter adapter;
    public final View rootView;

    public DetailInsetsListener(DetailPagerAdapter.VideoViewHolder holder,
                                DetailPagerAdapter adapter,
                                View rootView) {
        this.holder = holder;
        this.adapter = adapter;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // getRootWindowInsets returns null while the view is not attached to a window; the
        // listener then stays registered and tries again on the next layout pass.
        WindowInsets windowInsets = rootView.getRootWindowInsets();
        if (windowInsets != null) {
            // It is removed before the margins change because setLayoutParams requests another
            // layout, which would otherwise add the inset a second time.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.playVideoText.getLayoutParams();
            // The inset is added to the margin already set: a 16px margin with a 48px bottom inset
            // becomes 64px.
            params.bottomMargin += windowInsets.getSystemWindowInsetBottom();
            holder.playVideoText.setLayoutParams(params);
            params = (ConstraintLayout.LayoutParams) holder.muteView.getLayoutParams();
            params.bottomMargin += windowInsets.getSystemWindowInsetBottom();
            holder.muteView.setLayoutParams(params);
        }
    }
}
