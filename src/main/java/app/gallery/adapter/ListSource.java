/*
 * Single source that reads the adapter's current differ list, keeps only the MediaItem entries in
 * list order, and emits them as one new list.
 */
package app.gallery.adapter;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.gallery.info.BaseMediaItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits the media items contained in the adapter's current list.
 */
public class ListSource implements SingleOnSubscribe<List<MediaItem>> {

    public final BaseMediaListAdapter adapter;

    public ListSource(BaseMediaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void subscribe(SingleEmitter<List<MediaItem>> emitter) {
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        // The list is cast to BaseMediaItem elements, and entries of any other BaseMediaItem type
        // are skipped by the instanceof test; a list without MediaItems therefore emits an empty
        // list, not an error.
        for (BaseMediaItem item : (List<BaseMediaItem>) BaseMediaListAdapter.getDiffer(adapter).getCurrentList()) {
            if (item instanceof MediaItem) {
                mediaItems.add((MediaItem) item);
            }
        }
        // Emits exactly one success and never an error from here.
        emitter.onSuccess(mediaItems);
    }
}
