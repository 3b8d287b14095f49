/*
 * Gives a descending MediaItem order by asking the second item to compare itself to the first,
 * which reverses MediaItem's own compareTo.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaItemDescComparatorAlt implements Comparator<MediaItem> {
    public final LocalMediaSynchronizer owner;

    public MediaItemDescComparatorAlt(LocalMediaSynchronizer owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
