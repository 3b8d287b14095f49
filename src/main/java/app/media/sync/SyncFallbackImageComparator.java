/*
 * Reverses the natural image order. The visitor's binary searches use it, so it must match the
 * order the image list is sorted in.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;

import java.util.Comparator;

public class SyncFallbackImageComparator implements Comparator<ImageItem> {
    public final MediaSyncCommandVisitor visitor;

    public SyncFallbackImageComparator(MediaSyncCommandVisitor mediaSyncCommandVisitor) {
        this.visitor = mediaSyncCommandVisitor;
    }

    @Override
    public int compare(ImageItem first, ImageItem second) {
        // Swapping the operands gives descending order.
        return second.compareTo(first);
    }
}
