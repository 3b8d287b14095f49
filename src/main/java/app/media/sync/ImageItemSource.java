package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;

import java.util.List;

public class ImageItemSource implements e.a.f_2<List<ImageItem>> {

    public final LocalMediaSynchronizer provider;

    public ImageItemSource(LocalMediaSynchronizer provider) {
        this.provider = provider;
    }

    // Emits the stored image items.
    @Override
    public void a(e.a.e_2<List<ImageItem>> emitter) {
        // Each call makes a single onNext with the list read at that moment and signals no
        // completion.
        emitter.onNext(LocalMediaSynchronizer.getRepository(provider).getImageItems());
    }
}
