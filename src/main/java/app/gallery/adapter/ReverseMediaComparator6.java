/*
 * Orders MediaItems opposite to their natural compareTo order by comparing the second item to the
 * first, so sorting with it runs largest first.
 */
package app.gallery.adapter;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class ReverseMediaComparator6 implements Comparator<MediaItem> {
    public final MediaGridAdapter adapter;

    public ReverseMediaComparator6(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(MediaItem first, MediaItem second) {
        return second.compareTo(first);
    }
}
