/*
 * Orders MediaItem objects in the reverse of their own compareTo by calling it with the arguments
 * swapped; owner is only stored.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaItemReverseGroupComparator implements Comparator<MediaItem> {
    public final TimeLineClassifier owner;

    public MediaItemReverseGroupComparator(TimeLineClassifier owner) {
        this.owner=owner;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
