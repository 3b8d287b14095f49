/*
 * Matches the reversed sort order of MediaMergeFunctionC so that the binary search there runs on a
 * list ordered the way it expects.
 */
package app.gallery.viewmodel;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaDateComparatorF implements Comparator<MediaItem> {
    public final MediaMergeFunctionC owner;

    public MediaDateComparatorF(MediaMergeFunctionC owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
