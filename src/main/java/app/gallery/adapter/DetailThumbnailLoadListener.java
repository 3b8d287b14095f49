/*
 * Glide listener for the thumbnail of a video page in the detail pager. A thumbnail that loads and
 * one that fails both call onItemLoaded on the adapter's listener, when one is set. It works like
 * the photo listener but holds a video holder.
 */
package app.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenvaro.lib.welnenor.adapters.DetailPagerAdapter;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class DetailThumbnailLoadListener implements RequestListener<Drawable> {
    public final DetailPagerAdapter.VideoViewHolder holder;
    public final MediaItem item;

    public DetailThumbnailLoadListener(DetailPagerAdapter.VideoViewHolder holder, MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                     Target<Drawable> target, boolean isFirstResource) {
        // Failure counts as "loaded" too, so a video whose thumbnail cannot be fetched is still
        // reported to the listener.
        if (DetailPagerAdapter.getListener(holder.adapter) != null) {
            DetailPagerAdapter.getListener(holder.adapter).onItemLoaded(item);
        }
        // False keeps Glide's default failure handling, so the target can still show its error
        // drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model,
                     Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (DetailPagerAdapter.getListener(holder.adapter) != null) {
            DetailPagerAdapter.getListener(holder.adapter).onItemLoaded(item);
        }
        // False lets Glide set the thumbnail on the target itself.
        return false;
    }
}
