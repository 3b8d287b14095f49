/*
 * Gives the descending order in which updateItem looks for the insertion point of an item's new
 * version.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class AlbumReplaceComparator implements Comparator<MediaItem> {
    public final AlbumClassifier classifier;

    public AlbumReplaceComparator(AlbumClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    public int compare(MediaItem newInfo, MediaItem another) {
        return another.compareTo(newInfo);
    }
}
