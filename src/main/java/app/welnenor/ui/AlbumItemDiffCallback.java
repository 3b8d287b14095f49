/*
 * Compares album items for a DiffUtil-driven list, matching them by bucket id and never treating
 * their contents as equal.
 */
package app.welnenor.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;

public class AlbumItemDiffCallback extends DiffUtil.ItemCallback<AlbumItem>{
    public final AlbumFragment albumFragment;

    public  AlbumItemDiffCallback(AlbumFragment fragment) {
        this.albumFragment = fragment;
    }

    @Override
    public boolean areItemsTheSame(@NonNull AlbumItem oldItem, @NonNull AlbumItem newItem) {
        // Items with the same bucket id count as one item, even if their other fields differ.
        return oldItem.getBucketId() == newItem.getBucketId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull AlbumItem oldItem, @NonNull AlbumItem newItem) {
        // Returning false makes DiffUtil report every matched item as changed, so each one is
        // rebound on every diff.
        return false;
    }
}
