package app.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.fenvaro.lib.welnenor.adapters.LiveDataDetailPagerAdapter;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

/**
 * Reports the video item as loaded once its thumbnail callback fires, whether it carries an error
 * or a drawable.
 */
public class LiveDataThumbnailLoadListener implements c.e.a.h.e_2<Drawable> {
    public final LiveDataDetailPagerAdapter.VideoViewHolder holder;
    public final MediaItem item;

    public LiveDataThumbnailLoadListener(LiveDataDetailPagerAdapter.VideoViewHolder holder, MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean a(@Nullable GlideException e, Object model,
                     c.e.a.h.a.i_2<Drawable> target, boolean isFirstResource) {
        // Without an action listener, the callback has no effect.
        if (LiveDataDetailPagerAdapter.getActionListener(holder.adapter) != null) {
            LiveDataDetailPagerAdapter.getActionListener(holder.adapter).onItemLoaded(item);
        }
        // Both overloads return false and have no other effect.
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model,
                     c.e.a.h.a.i_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (LiveDataDetailPagerAdapter.getActionListener(holder.adapter) != null) {
            LiveDataDetailPagerAdapter.getActionListener(holder.adapter).onItemLoaded(item);
        }
        return false;
    }
}
