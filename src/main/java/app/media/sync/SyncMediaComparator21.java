/*
 * Gives media items descending order, the reverse of the order their compareTo defines.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Comparator;

public class SyncMediaComparator21 implements Comparator<MediaItem> {
    public final LocalMediaSynchronizer synchronizer;

    public SyncMediaComparator21(LocalMediaSynchronizer localMediaSynchronizer) {
        this.synchronizer = localMediaSynchronizer;
    }

    @Override
    public int compare(MediaItem first, MediaItem second) {
        // Swapping the operands inverts the sign, so a negative natural result becomes positive.
        return second.compareTo(first);
    }
}
