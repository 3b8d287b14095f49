/*
 * Compares media items for the album children adapter by id alone.
 */
package app.welnenor.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

/**
 * 媒体项目差异回调
 * 用于比较媒体项目唯一性
 */
public class MediaIdDiffCallback extends DiffUtil.ItemCallback<MediaItem> {
    public final AlbumChildrenFragment host;

    public MediaIdDiffCallback(AlbumChildrenFragment host) {
        super();
        this.host = host;
    }

    @Override
    public boolean areItemsTheSame(@NonNull MediaItem oldItem, @NonNull MediaItem newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull MediaItem oldItem, @NonNull MediaItem newItem) {
        // Contents are also judged by id, so two versions of the same item never count as changed
        // and the differ reports no change for them.
        return oldItem.getId() == newItem.getId();
    }
}
