/*
 * Descending order for album inserts: compareTo is called on the second argument. The classifier
 * reference is stored but not read by compare.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class AlbumInsertComparator implements Comparator<MediaItem> {
    public final AlbumClassifier classifier;

    public AlbumInsertComparator(AlbumClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    public int compare(MediaItem item, MediaItem another) {
        return another.compareTo(item);
    }
}
