/*
 * Glide listener for a photo page in the detail pager. Whether the image loads or fails, it calls
 * onItemLoaded with the given item on the adapter's listener, if one is set. Both callbacks return
 * false, so Glide still does its own work on the target.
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

public class DetailImageLoadListener implements RequestListener<Drawable> {

    public final DetailPagerAdapter.PhotoViewHolder holder;
    public final MediaItem item;

    public DetailImageLoadListener(DetailPagerAdapter.PhotoViewHolder holder, MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                     Target<Drawable> target, boolean isFirstResource) {
        // A failed load is reported exactly like a success, so a caller waiting for onItemLoaded
        // still hears about an item whose image could not be loaded.
        if (DetailPagerAdapter.getListener(holder.adapter) != null) {
            DetailPagerAdapter.getListener(holder.adapter).onItemLoaded(item);
        }
        // Returning false lets Glide carry on as usual, so the target can still show its error
        // drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model,
                     Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (DetailPagerAdapter.getListener(holder.adapter) != null) {
            DetailPagerAdapter.getListener(holder.adapter).onItemLoaded(item);
        }
        // False lets Glide put the drawable into the target; returning true would leave the view
        // unset.
        return false;
    }
}
