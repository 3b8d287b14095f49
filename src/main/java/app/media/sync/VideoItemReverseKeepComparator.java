/*
 * When a.compareTo(b) is negative, compare(a, b) is positive, so b sorts ahead of a and the list
 * runs in descending natural order.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.Comparator;

public class VideoItemReverseKeepComparator implements Comparator<VideoItem> {
    public final MediaSyncVisitor visitor;

    public VideoItemReverseKeepComparator(MediaSyncVisitor visitor) {
        this.visitor = visitor;
    }

    @Override
    public int compare(VideoItem o1, VideoItem o2) {
        return o2.compareTo(o1);
    }
}
