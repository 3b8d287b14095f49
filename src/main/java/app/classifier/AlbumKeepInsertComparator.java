/*
 * Swaps the arguments of MediaItem.compareTo to give descending order, matching the album lists
 * that visitKeepCommand inserts into.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class AlbumKeepInsertComparator implements Comparator<MediaItem> {
    public final AlbumClassifier classifier;

    public AlbumKeepInsertComparator(AlbumClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    public int compare(MediaItem item, MediaItem newItem) {
        return newItem.compareTo(item);
    }
}
