/*
 * A DiffUtil item callback that tells a list adapter which AlbumItem rows are the same album
 * across two lists, and whether a matched row needs to be redrawn.
 */
package app.welnenor.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class AlbumDiffCallback extends DiffUtil.ItemCallback<AlbumItem> {
    public final PickerAlbumFragment host;

    public AlbumDiffCallback(PickerAlbumFragment host) {
        this.host = host;
    }

    @Override
    public boolean areItemsTheSame(@NonNull AlbumItem oldItem, @NonNull AlbumItem newItem) {
        // Two albums count as the same row when their bucket ids match, whatever cover item each
        // one holds.
        return oldItem.getBucketId() == newItem.getBucketId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull AlbumItem oldItem, @NonNull AlbumItem newItem) {
        MediaItem oldMediaItem = oldItem.getMediaItem();
        MediaItem newMediaItem = newItem.getMediaItem();
        // Contents match when both albums hold MediaItems with the same id, so a changed cover
        // item causes a rebind. A null getMediaItem result throws NullPointerException here.
        return oldMediaItem.getId() == newMediaItem.getId();
    }
}
