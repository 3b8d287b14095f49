/*
 * DiffUtil rules for the private list: items match by id, and contents are compared by id as well.
 */
package app.welnenor.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class PrivateMediaDiffCallback extends DiffUtil.ItemCallback<MediaItem> {

    public final PrivateFragment fragment;

    public PrivateMediaDiffCallback(PrivateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean areItemsTheSame(@NonNull MediaItem oldItem, @NonNull MediaItem newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull MediaItem oldItem, @NonNull MediaItem newItem) {
        // An update that keeps the id but changes other fields therefore yields no change
        // notification.
        return oldItem.getId() == newItem.getId();
    }
}
