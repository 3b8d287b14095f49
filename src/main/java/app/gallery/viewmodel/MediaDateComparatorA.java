/*
 * Sorts MediaItem values in the reverse of their own compareTo by calling o2.compareTo(o1), so the
 * item that compares greatest comes first.
 */
package app.gallery.viewmodel;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaDateComparatorA implements Comparator<MediaItem> {
    public final MediaMergeFunctionA owner;

    public MediaDateComparatorA(MediaMergeFunctionA owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
