/*
 * Comparator that sorts MediaItems in reverse of their natural compareTo order, by asking the
 * second item to compare itself with the first.
 */
package app.gallery.adapter;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class MediaItemOrderComparator implements Comparator<MediaItem> {

    public final BaseMediaListAdapter adapter;

    public MediaItemOrderComparator(BaseMediaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(MediaItem o1, MediaItem o2) {
        return o2.compareTo(o1);
    }
}
