/*
 * Tells the timeline adapter's list differ whether two entries are the same item and whether an
 * item's content changed. Only MediaItem entries are treated as comparable.
 */
package app.welnenor.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import app.gallery.info.BaseMediaItem;

/**
 * 媒体项目差异回调
 * 用于比较媒体项目唯一性
 */
public class MediaDiffCallback extends DiffUtil.ItemCallback<BaseMediaItem> {
    public final TimelineFragment fragment;

    /**
     * 构造方法
     *
     * @param fragment 时间线片段
     */
    public MediaDiffCallback(TimelineFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean areItemsTheSame(@NonNull BaseMediaItem oldItem, @NonNull BaseMediaItem newItem) {
        // An entry that is not a MediaItem, on either side, never matches anything, so the differ
        // never pairs it with an old entry.
        if (!(oldItem instanceof MediaItem && newItem instanceof MediaItem)) {
            return false;
        }
        return ((MediaItem) oldItem).getId() == ((MediaItem) newItem).getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull BaseMediaItem oldItem, @NonNull BaseMediaItem newItem) {
        if (!(oldItem instanceof MediaItem && newItem instanceof MediaItem)) {
            return false;
        }
        // Content equality is delegated to MediaItem.equals, so what counts as a change depends on
        // that method.
        return ((MediaItem) newItem).equals((MediaItem) oldItem);
    }
}
