/*
 * Reverses MediaItem.compareTo by swapping arguments; visitKeepCommand uses it to find an item's
 * old entry in a descending album list.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class AlbumKeepComparator implements Comparator<MediaItem> {
    public final AlbumClassifier classifier;

    public AlbumKeepComparator(AlbumClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    public int compare(MediaItem item, MediaItem newItem) {
        return newItem.compareTo(item);
    }
}
