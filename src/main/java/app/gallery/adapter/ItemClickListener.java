/*
 * Callback the media adapters use to report a tapped view with its items and a long-pressed item
 * with its position.
 */
package app.gallery.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import app.gallery.info.BaseMediaItem;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public interface ItemClickListener {
    void onViewClick(@NonNull View view, BaseMediaItem... item);

    void onItemLongClick(MediaItem item, int pos);
}
