/*
 * Reverses BaseMediaItem.compareTo by swapping the arguments; with the default compareTo on
 * getDate(), later dates sort first, and owner is only stored.
 */
package app.classifier;

import app.gallery.info.BaseMediaItem;

import java.util.Comparator;

public class BaseItemReverseComparator implements Comparator<BaseMediaItem> {
    public final TimeLineClassifier owner;

    public BaseItemReverseComparator(TimeLineClassifier owner) {
        this.owner=owner;
    }

    @Override
    public int compare(BaseMediaItem o1, BaseMediaItem o2) {
        return o2.compareTo(o1);
    }
}
