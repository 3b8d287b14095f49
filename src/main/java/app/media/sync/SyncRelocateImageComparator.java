/*
 * Reverses the natural image order. The visitor uses it to find the new slot of a changed image,
 * so it must match the order of the image list.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;

import java.util.Comparator;

public class SyncRelocateImageComparator implements Comparator<ImageItem> {
    public final MediaSyncCommandVisitor visitor;

    public SyncRelocateImageComparator(MediaSyncCommandVisitor mediaSyncCommandVisitor) {
        this.visitor = mediaSyncCommandVisitor;
    }

    @Override
    public int compare(ImageItem first, ImageItem second) {
        // Swapping the operands gives descending order.
        return second.compareTo(first);
    }
}
