/*
 * Callbacks for media item events; CompositeMediaListener fans each one out to classifiers or a
 * command queue.
 */
package app.gallery.data;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public interface MediaChangeListener {
    void onStart();

    void onStop();

    void onItemChanged(MediaItem item);

    void onItemAdded(MediaItem item);

    void onItemRemoved(MediaItem item);

    void onItemInserted(MediaItem item);
}
