/*
 * Orders media items in the reverse of their natural compareTo order by comparing the second
 * argument against the first.
 */
package app.gallery.adapter;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class DescendingMediaComparator implements Comparator<MediaItem> {

    private final BaseMediaAdapter adapter;

    public DescendingMediaComparator(BaseMediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(MediaItem a, MediaItem b) {
        // If a naturally sorts before b, this returns a positive value, so a is placed after b.
        return b.compareTo(a);
    }
}
