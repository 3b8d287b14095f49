/*
 * Descending MediaItem order used by the binary search in removeItem; it must match the order the
 * album lists are kept in.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class AlbumRemoveComparator implements Comparator<MediaItem> {
    public final AlbumClassifier classifier;

    public AlbumRemoveComparator(AlbumClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    public int compare(MediaItem item, MediaItem another) {
        return another.compareTo(item);
    }
}
