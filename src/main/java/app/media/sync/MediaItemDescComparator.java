/*
 * Sorts MediaItem values in the reverse of their natural order by calling compareTo with the
 * arguments swapped, so items that compare larger come first.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaItemDescComparator implements Comparator<MediaItem> {
    public final LocalMediaSynchronizer owner;

    public MediaItemDescComparator(LocalMediaSynchronizer owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
