/*
 * Glide listener for a photo page in the LiveData-backed detail pager. On success or on failure it
 * calls onItemLoaded with the item on the adapter's action listener, when one is set. Neither
 * callback consumes the event, so Glide still updates the target.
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

public class LiveDataImageLoadListener implements RequestListener<Drawable> {

    public final LiveDataDetailPagerAdapter.PhotoViewHolder holder;
    public final MediaItem item;

    public LiveDataImageLoadListener(LiveDataDetailPagerAdapter.PhotoViewHolder holder, MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                     Target<Drawable> target, boolean isFirstResource) {
        // A load that fails is reported the same way as one that succeeds, so whoever waits on
        // onItemLoaded is not left waiting.
        if (LiveDataDetailPagerAdapter.getActionListener(holder.adapter) != null) {
            LiveDataDetailPagerAdapter.getActionListener(holder.adapter).onItemLoaded(item);
        }
        // False leaves Glide's own failure handling in place, so the error drawable can still be
        // shown.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model,
                     Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (LiveDataDetailPagerAdapter.getActionListener(holder.adapter) != null) {
            LiveDataDetailPagerAdapter.getActionListener(holder.adapter).onItemLoaded(item);
        }
        // False lets Glide place the drawable in the target; true would mean this listener had to
        // do it.
        return false;
    }
}
