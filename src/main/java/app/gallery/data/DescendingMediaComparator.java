/*
 * Reverses MediaItem's natural order via rhs.compareTo(lhs); SortedMediaSource binary-searches its
 * image list with it, so that list must be in this order.
 */
package app.gallery.data;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class DescendingMediaComparator implements Comparator<MediaItem> {

    public final SortedMediaSource source;

    public DescendingMediaComparator(SortedMediaSource source) {
        this.source = source;
    }

    @Override
    public int compare(MediaItem lhs, MediaItem rhs) {
        return rhs.compareTo(lhs);
    }
}
