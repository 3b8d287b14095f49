/*
 * Reverses MediaItem's natural order by swapping the arguments to compareTo, so the greatest items
 * lead a sorted list.
 */
package app.gallery.viewmodel;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaDateComparatorC implements Comparator<MediaItem> {
    public final MediaMergeFunctionB owner;

    public MediaDateComparatorC(MediaMergeFunctionB owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
