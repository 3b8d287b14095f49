/*
 * Treats two VideoItems as equal when their ids match, ignoring every other field.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import org.apache.commons.collections4.Equator;

public class VideoItemEquator implements Equator<VideoItem> {
    public final LocalMediaSynchronizer synchronizer;

    public VideoItemEquator(LocalMediaSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    @Override
    public boolean equate(VideoItem media, VideoItem otherMedia) {
        return media.getId() == otherMedia.getId();
    }

    @Override
    public int hash(VideoItem object) {
        // Every item hashes to 0. This stays consistent with equate, because items with equal ids
        // share the same hash.
        return 0;
    }
}
