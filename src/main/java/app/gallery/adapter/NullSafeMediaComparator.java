/*
 * Compares media items with nulls placed first and non-null items in the reverse of their natural
 * order.
 */
package app.gallery.adapter;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class NullSafeMediaComparator implements Comparator<MediaItem> {

    private final BaseMediaAdapter adapter;

    public NullSafeMediaComparator(BaseMediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(MediaItem one, MediaItem another) {
        // A null sorts before any non-null item; two nulls are equal.
        if (one == null) return another == null ? 0 : -1;
        if (another == null) return 1;
        // The arguments are swapped, so an item that naturally sorts first is placed last.
        return another.compareTo(one);
    }
}
