/*
 * Reverses the natural media order. The visitor's insert search uses it, so it must match the
 * order of the image list.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class SyncInsertMediaComparator implements Comparator<MediaItem> {
    public final MediaSyncCommandVisitor visitor;

    public SyncInsertMediaComparator(MediaSyncCommandVisitor mediaSyncCommandVisitor) {
        this.visitor = mediaSyncCommandVisitor;
    }

    @Override
    public int compare(MediaItem first, MediaItem second) {
        // Swapping the operands gives descending order.
        return second.compareTo(first);
    }
}
