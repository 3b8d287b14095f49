/*
 * Comparator that orders MediaItems in reverse of their natural order, because compare swaps the
 * arguments and calls o2.compareTo(o1).
 */
package app.gallery.adapter;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaItemReverseComparator implements Comparator<MediaItem> {
    public final BaseMediaListAdapter adapter;

    public MediaItemReverseComparator(BaseMediaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
