/*
 * Global-layout callback for a video page in the LiveData-backed detail pager. It raises the play
 * view and the mute control above the bottom system bar. It waits until insets can be read, then
 * unregisters, so the shift is applied once and never again.
 */
package app.gallery.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import com.fenvaro.lib.welnenor.adapters.LiveDataDetailPagerAdapter;

/**
 * Once the root window insets are available, moves the bottom controls up by the bottom system inset.
 */
public class LiveDataInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LiveDataDetailPagerAdapter.VideoViewHolder holder;
    public final LiveDataDetailPagerAdapter adapter;
    public final View rootView;

    public LiveDataInsetsListener(LiveDataDetailPagerAdapter.VideoViewHolder holder,
                                  LiveDataDetailPagerAdapter adapter,
                                  View rootView) {
        this.holder = holder;
        this.adapter = adapter;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // getRootWindowInsets gives null until the view is attached to a window; in that case
        // nothing changes and the listener runs again on the next layout.
        WindowInsets windowInsets = rootView.getRootWindowInsets();
        if (windowInsets != null) {
            // It must be removed before the margins change, because each setLayoutParams requests
            // a new layout that would otherwise add the inset again.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.playVideoView.getLayoutParams();
            // The inset adds to the margin already there: a 24px margin with a 48px inset becomes
            // 72px.
            params.bottomMargin += windowInsets.getSystemWindowInsetBottom();
            holder.playVideoView.setLayoutParams(params);
            params = (ConstraintLayout.LayoutParams) holder.muteView.getLayoutParams();
            params.bottomMargin += windowInsets.getSystemWindowInsetBottom();
            holder.muteView.setLayoutParams(params);
        }
    }
}
