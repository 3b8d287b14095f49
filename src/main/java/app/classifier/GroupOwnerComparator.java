/*
 * Orders media items in descending order by swapping the arguments of MediaItem.compareTo; the
 * owner list is kept but not read by compare.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class GroupOwnerComparator implements Comparator<MediaItem> {
    public final MediaItemList owner;

    public GroupOwnerComparator(MediaItemList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MediaItem item, MediaItem another) {
        return another.compareTo(item);
    }
}
