/*
 * Adapts the media synchronizer into an RxJava source: on subscription it reads the image item
 * list from the synchronizer's repository and pushes it to the subscriber.
 */
package app.media.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;

import java.util.List;

public class ImageItemSource implements ObservableOnSubscribe<List<ImageItem>> {

    public final LocalMediaSynchronizer provider;

    public ImageItemSource(LocalMediaSynchronizer provider) {
        this.provider = provider;
    }

    // Emits the stored image items.
    @Override
    public void subscribe(ObservableEmitter<List<ImageItem>> emitter) {
        // The repository is asked on each subscribe, so every subscriber receives the list as read
        // at that moment.
        emitter.onNext(LocalMediaSynchronizer.getRepository(provider).getImageItems());
    }
}
