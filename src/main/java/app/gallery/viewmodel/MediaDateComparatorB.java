/*
 * Applies the same reversed MediaItem order as the sort comparator. A binary search over the
 * merged list needs that matching order to give correct results.
 */
package app.gallery.viewmodel;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaDateComparatorB implements Comparator<MediaItem> {
    public final MediaMergeFunctionA owner;

    public MediaDateComparatorB(MediaMergeFunctionA owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
