/*
 * Orders base media items in the reverse of their natural compareTo order by comparing the second
 * argument against the first.
 */
package app.gallery.adapter;

import app.gallery.info.BaseMediaItem;

import java.util.Comparator;

public class DescendingItemComparator implements Comparator<BaseMediaItem> {

    private final BaseMediaAdapter adapter;

    public DescendingItemComparator(BaseMediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(BaseMediaItem a, BaseMediaItem b) {
        // Swapping the arguments flips the sign, so an item that naturally sorts first comes last.
        return b.compareTo(a);
    }
}
