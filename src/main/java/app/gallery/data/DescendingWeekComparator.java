/*
 * Reverses MediaItem's natural order by returning rhs.compareTo(lhs), so a sort with it places the
 * greatest item first.
 */
package app.gallery.data;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class DescendingWeekComparator implements Comparator<MediaItem> {

    public final AlbumChildrenDataSource owner;

    public DescendingWeekComparator(AlbumChildrenDataSource owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MediaItem lhs, MediaItem rhs) {
        return rhs.compareTo(lhs);
    }
}
