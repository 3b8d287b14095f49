/*
 * Queries the external video table with VideoItem's projection, newest datetaken first with _id
 * breaking ties, and emits the cursor as the video side of a sync job's zip.
 */
package app.gallery.data;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.database.Cursor;
import android.provider.MediaStore;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

public class VideoCursorSource implements ObservableOnSubscribe<ValueHolder<Cursor>> {

    public final MediaStoreSynchro.SyncJob job;

    public VideoCursorSource(MediaStoreSynchro.SyncJob job) {
        this.job = job;
    }

    @Override
    public void subscribe(ObservableEmitter<ValueHolder<Cursor>> emitter) {
        Cursor videoCursor = job.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VideoItem.PROJECTION, null, null, "datetaken DESC, _id DESC");

        // The cursor may be null if the query fails, and RxJava 2 rejects null items, so it
        // travels inside a ValueHolder.
        emitter.onNext(new ValueHolder<>(videoCursor));

    }

}
