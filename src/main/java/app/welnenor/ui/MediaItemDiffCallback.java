/*
 * DiffUtil rules for media items: two items match when their ids are equal, and their contents
 * also count as equal on id alone.
 */
package app.welnenor.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class MediaItemDiffCallback extends DiffUtil.ItemCallback<MediaItem> {
    public final DetailFragment presenter;

    public MediaItemDiffCallback(DetailFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public boolean areItemsTheSame(@NonNull MediaItem oldItem, @NonNull MediaItem newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull MediaItem oldItem, @NonNull MediaItem newItem) {
        // A changed field on an item that keeps its id therefore produces no change notification.
        return oldItem.getId() == newItem.getId();
    }
}
