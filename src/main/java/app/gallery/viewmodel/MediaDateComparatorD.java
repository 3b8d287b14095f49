/*
 * Uses the same reversed order as the sort in MediaMergeFunctionB, which its binary search needs
 * in order to find items correctly.
 */
package app.gallery.viewmodel;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaDateComparatorD implements Comparator<MediaItem> {
    public final MediaMergeFunctionB owner;

    public MediaDateComparatorD(MediaMergeFunctionB owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
