package app.gallery.adapter;

import a.a.c.q;

import e.a.l_2;
import e.a.n;

import app.gallery.info.BaseMediaItem;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits the media entries of the adapter's current list, in list order.
 */
public class MediaListEmitter implements n<List<MediaItem>> {

    private final BaseMediaAdapter adapter;

    public MediaListEmitter(BaseMediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(l_2<List<MediaItem>> emitter) {
        final ArrayList<MediaItem> list = new ArrayList<>();
        q<BaseMediaItem> items = adapter.getCurrentList();
        for (BaseMediaItem item : items) {
            // Entries that are not MediaItem are skipped. An empty list is still emitted.
            if (item instanceof MediaItem) {
                list.add((MediaItem) item);
            }
        }
        emitter.onSuccess(list);
    }
}
