/*
 * Reverses MediaItem's own ordering, so that compare(a, b) is b.compareTo(a); visitReplace uses it
 * to place the new image in images.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class ReverseMediaItemComparator9 implements Comparator<MediaItem> {
    public final LocalMediaSynchronizer owner;

    public ReverseMediaItemComparator9(LocalMediaSynchronizer owner) {
        this.owner = owner;
    }
    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
