/*
 * Operations a media classifier offers: starting a run, queueing items, ending the queue through
 * getDetailedInfo, and removing or updating single items, alongside refresh callbacks and edit
 * command visits.
 */
package app.classifier;

import app.gallery.data.EditCommandVisitor;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

public interface Classifier extends RefreshCallbacks, EditCommandVisitor<List<MediaItem>> {
    void start();

    void enqueueItem(MediaItem item);

    void removeItem(MediaItem item);

    void updateItem(MediaItem item);

    void getDetailedInfo();
}
