/*
 * Compares MediaItem values as o2.compareTo(o1), giving a descending version of their natural
 * order for sorting.
 */
package app.gallery.viewmodel;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaDateComparatorE implements Comparator<MediaItem> {
    public final MediaMergeFunctionC owner;

    public MediaDateComparatorE(MediaMergeFunctionC owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
