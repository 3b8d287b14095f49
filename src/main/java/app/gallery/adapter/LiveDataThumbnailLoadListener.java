/*
 * Glide listener for the thumbnail of a video page in the LiveData-backed detail pager. A
 * thumbnail that loads and one that fails both call onItemLoaded with the item on the adapter's
 * action listener, when one is set.
 */
package app.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenvaro.lib.welnenor.adapters.LiveDataDetailPagerAdapter;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class LiveDataThumbnailLoadListener implements RequestListener<Drawable> {
    public final LiveDataDetailPagerAdapter.VideoViewHolder holder;
    public final MediaItem item;

    public LiveDataThumbnailLoadListener(LiveDataDetailPagerAdapter.VideoViewHolder holder, MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                     Target<Drawable> target, boolean isFirstResource) {
        // Failure is reported as loaded as well, so a missing thumbnail does not hold back
        // whatever waits for onItemLoaded.
        if (LiveDataDetailPagerAdapter.getActionListener(holder.adapter) != null) {
            LiveDataDetailPagerAdapter.getActionListener(holder.adapter).onItemLoaded(item);
        }
        // False keeps Glide's default failure handling, so the target can still show its error
        // drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model,
                     Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (LiveDataDetailPagerAdapter.getActionListener(holder.adapter) != null) {
            LiveDataDetailPagerAdapter.getActionListener(holder.adapter).onItemLoaded(item);
        }
        // False lets Glide set the thumbnail on the target itself.
        return false;
    }
}
