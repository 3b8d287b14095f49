/*
 * Callbacks for one media item being added or removed, or all cleared.
 */
package app.welnenor.ui;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public interface MediaItemListener {
    void onItemAdded(MediaItem item);

    void onItemRemoved(MediaItem item);

    void clear();
}
