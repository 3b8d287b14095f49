/*
 * Adapts the media synchronizer into an RxJava source: on subscription it reads the video item
 * list from the synchronizer's repository and pushes it to the subscriber.
 */
package app.media.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.List;

public class VideoItemSource implements ObservableOnSubscribe<List<VideoItem>> {

    public final LocalMediaSynchronizer provider;

    public VideoItemSource(LocalMediaSynchronizer provider) {
        this.provider = provider;
    }

    // Emits the stored video items.
    @Override
    public void subscribe(ObservableEmitter<List<VideoItem>> emitter) {
        // The repository is asked on each subscribe, so every subscriber receives the list as read
        // at that moment.
        emitter.onNext(LocalMediaSynchronizer.getRepository(provider).getVideoItems());
    }
}
