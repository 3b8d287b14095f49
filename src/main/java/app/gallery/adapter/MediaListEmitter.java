/*
 * On subscription, builds a new list of the MediaItem entries in the adapter's current paged list
 * and emits it as the single's success value. Entries of other base types are skipped, and an
 * empty current list yields an empty result.
 */
package app.gallery.adapter;

import android.arch.paging.PagedList;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.gallery.info.BaseMediaItem;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class MediaListEmitter implements SingleOnSubscribe<List<MediaItem>> {

    private final BaseMediaAdapter adapter;

    public MediaListEmitter(BaseMediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void subscribe(SingleEmitter<List<MediaItem>> emitter) {
        final ArrayList<MediaItem> list = new ArrayList<>();
        PagedList<BaseMediaItem> items = adapter.getCurrentList();
        for (BaseMediaItem item : items) {
            if (item instanceof MediaItem) {
                list.add((MediaItem) item);
            }
        }
        // The single always succeeds; a fresh list is emitted each time, separate from the paged
        // list.
        emitter.onSuccess(list);
    }
}
