/*
 * Reversed MediaItem.compareTo, used by updateItem to find the stored old version of an item in
 * its album list.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class AlbumUpdateComparator implements Comparator<MediaItem> {
    public final AlbumClassifier classifier;

    public AlbumUpdateComparator(AlbumClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    public int compare(MediaItem u1, MediaItem another) {
        return another.compareTo(u1);
    }
}
