/*
 * Sorts media items in descending order, the reverse of the order MediaItem.compareTo defines.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class ReverseMediaComparator6 implements Comparator<MediaItem> {
    public final MediaItemList mediaItemList;

    public ReverseMediaComparator6(MediaItemList mediaItemList) {
        this.mediaItemList = mediaItemList;
    }

    @Override
    public int compare(MediaItem first, MediaItem second) {
        // Swapping the operands flips the sign, so the item that ranks lower sorts later.
        return second.compareTo(first);
    }
}
