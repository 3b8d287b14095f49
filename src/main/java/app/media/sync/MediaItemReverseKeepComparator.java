/*
 * Gives the same reversed ordering by swapping the arguments into compareTo, so items that are
 * naturally larger come first.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaItemReverseKeepComparator implements Comparator<MediaItem> {
    public final MediaSyncVisitor visitor;

    public MediaItemReverseKeepComparator(MediaSyncVisitor visitor) {
        this.visitor = visitor;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
