/*
 * Keeps gallery data in step with MediaStore from one background HandlerThread. Each request
 * travels as a Message carrying a Runnable: full syncs as SyncJob, and single-uri lookups as
 * ImageQueryTask or VideoQueryTask. SyncHandler runs them in queue order. Because a SyncJob holds
 * the thread until SyncCompleteAction releases it, messages queued behind it wait for the whole
 * sync. The active flag, set by onAfter and cleared by onBefore, makes the handler pause before
 * its next message.
 */
package app.gallery.data;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;


import java.lang.ref.WeakReference;

/**
 * 将新媒体条目同步进媒体库。
 */
public class MediaStoreSynchro implements EditCommandQueue.Listener {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile MediaStoreSynchro instance;
    public SyncHandler syncHandler;
    public HandlerThread syncThread;

    public volatile boolean active;

    public final Object stopLock = new Object();

    /**
     * Copied into each job or task when it is queued, so a later setListener does not reach
     * messages already waiting.
     */
    public MediaChangeListener listener;

    public static MediaStoreSynchro getInstance() {
        if (instance == null) {
            synchronized (MediaStoreSynchro.class) {
                if (instance == null) {
                    instance = new MediaStoreSynchro();
                }
            }
        }

        return instance;
    }

    public MediaStoreSynchro() {
        // 开启独立线程。
        syncThread = new HandlerThread("MediaStoreSynchro");
        syncThread.start();
        // getLooper blocks until the started thread has prepared its looper, so the handler is
        // bound to that thread.
        syncHandler = new SyncHandler(syncThread.getLooper());
    }

    @Override
    public void onBefore() {
        synchronized (stopLock) {
            active = false;
            stopLock.notifyAll();
        }

    }

    @Override
    public void onAfter() {
        active = true;
    }

    static class SyncJob implements Runnable {
        public final ContentResolver resolver;
        /**
         * Held weakly so a queued or running job does not keep the SyncListener alive;
         * SyncCompleteAction skips it once cleared.
         */
        public final WeakReference<SyncListener> listenerRef;
        public final MediaChangeListener listener;

        public Disposable syncRequest;

        // 用于阻塞处理线程，直到同步完成。
        public final Object lock = new Object();
        // Set under lock when the sync has finished, so a finish before the wait is not missed.
        public boolean finished;

        public SyncJob(@NonNull ContentResolver resolver, @Nullable SyncListener listener, MediaChangeListener listener2) {
            this.resolver = resolver;
            this.listenerRef = new WeakReference<>(listener);
            this.listener = listener2;
        }

        public long startedAt = 0L;

        @Override
        public void run() {
            // The two queries subscribe on io threads and so can run in parallel. zip pairs their
            // first emissions and passes them to CursorMerger, and observeOn hands the result to
            // SyncCompleteAction on a computation thread.
            syncRequest = Observable.zip(
                    Observable.create(new ImageCursorSource(this))
                            .subscribeOn(Schedulers.io()),

                    Observable.create(new VideoCursorSource(this))
                            .subscribeOn(Schedulers.io()),

                    new CursorMerger(this)
            )
                    .subscribeOn(Schedulers.single())
                    .observeOn(Schedulers.computation())
                    .subscribe(new SyncCompleteAction(this));

            // Blocks until SyncCompleteAction sets finished and calls notifyAll on lock.
            synchronized (lock) {
                try {
                    while (!finished) lock.wait();
                } catch (InterruptedException e) {
                    // On interrupt the wait ends without finished, so the handler thread moves on
                    // while the pipeline may still be running.
                    Log.e("MediaStoreSynchro", e.getMessage());
                }
            }
        }
    }

    private class SyncHandler extends Handler {
        public SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Checked once per message: if active is set, the thread waits until onBefore
            // notifies, then runs the message.
            synchronized (stopLock) {
                if (active) {
                    try {
                        stopLock.wait();
                    } catch (InterruptedException e) {
                        Log.e("MediaStoreSynchro", e.getMessage());
                    }
                }
            }

            // Codes 1 to 4 carry a Runnable and run it here on the handler thread. The empty
            // what-0 messages from startSync, and any other code, do nothing past the active
            // check.
            switch (msg.what) {
                case 3:
                case 4:
                case 2:
                case 1:
                    if (msg.obj instanceof Runnable)
                        ((Runnable) msg.obj).run();
                default:
            }
        }

    }


    /**
     * A row whose id the gallery holds already is reported as changed, with the gallery's own marks
     * of the held item (as the sync's keep copies them), a new one as inserted.
     */
    static void report(MediaChangeListener listener, MediaItem item) {
        DataRepository repository = DataRepository.instance;
        // Without a repository or its mediaStore, known stays null and the row is reported as
        // inserted.
        MediaItem known = repository != null && repository.mediaStore != null ? repository.mediaStore.itemMap.get(item.getId()) : null;
        if (known != null) {
            item.setFavorite(known.isFavorite());
            item.setPrivate(known.isPrivate());
            item.setPrivatePath(known.getPrivatePath());
            item.setRecycled(known.isRecycled());
            item.setRecycleBinPath(known.getRecycleBinPath());
            item.setRecycledDate(known.getRecycledDate());
            listener.onItemChanged(item);
        } else {
            listener.onItemInserted(item);
        }
    }

    private static class ImageQueryTask implements Runnable {
        public final ContentResolver resolver;
        public final Uri uri;
        public final MediaChangeListener listener;

        public ImageQueryTask(@NonNull ContentResolver resolver, @NonNull Uri uri, MediaChangeListener listener) {
            this.resolver = resolver;
            this.uri = uri;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Only the first row of the uri is read. Try-with-resources closes the cursor, and any
            // exception, including one from fromCursor, is logged and dropped.
            try (Cursor imageCursor = resolver.query(uri, ImageItem.PROJECTION,
                    null, null, "datetaken DESC, _id DESC")) {
                if (imageCursor != null && imageCursor.moveToFirst()) {
                    ImageItem imageItem = ImageItem.fromCursor(imageCursor);
                    if (listener != null) {
                        report(listener, imageItem);
                    }
                }
            } catch (Exception e) {
                Log.e("MediaStoreSynchro", e.getMessage());
            }
        }
    }

    private static class VideoQueryTask implements Runnable {
        public final ContentResolver resolver;
        public final Uri uri;
        public final MediaChangeListener listener;

        public VideoQueryTask(@NonNull ContentResolver resolver, @NonNull Uri uri, MediaChangeListener listener) {
            this.resolver = resolver;
            this.uri = uri;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Same single-row lookup as ImageQueryTask, using the video projection.
            try (Cursor videoCursor = resolver.query(uri, VideoItem.PROJECTION,
                    null, null, "datetaken DESC, _id DESC")) {
                if (videoCursor != null && videoCursor.moveToFirst()) {
                    VideoItem videoItem = VideoItem.fromCursor(videoCursor);
                    if (listener != null) {
                        report(listener, videoItem);
                    }
                }
            } catch (Exception e) {
                Log.e("MediaStoreSynchro", e.getMessage());
            }
        }
    }

    public void queueVideoSync(ContentResolver resolver, Uri uri) {
        // Queued as what 4 behind anything already waiting, with the listener current at this
        // call; queueImageSync does the same with what 3.
        syncHandler.obtainMessage(4, new VideoQueryTask(resolver, uri, listener)).sendToTarget();
    }

    public void setListener(MediaChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the caller's thread, bypassing the handler and report, so the item is always
     * announced as inserted.
     */
    public void dispatchItem(MediaItem item) {
        if (listener != null) {
            listener.onItemInserted(item);
        }
    }

    public void queueImageSync(ContentResolver resolver, Uri uri) {
        syncHandler.obtainMessage(3, new ImageQueryTask(resolver, uri, listener)).sendToTarget();
    }

    /**
     * A sync with a listener always replaces everything queued, including single-uri tasks and an
     * earlier pending sync. A sync without one is dropped while a what-1 job is pending. Example:
     * startSync(r, L) then startSync(r, null) leaves only the L job, and the reverse order also
     * ends with only the L job. A job already running is not affected.
     */
    public void startSync(ContentResolver resolver, SyncListener listener) {
        if (listener != null) {
            syncHandler.removeCallbacksAndMessages(null);
            syncHandler.obtainMessage(1, new SyncJob(resolver, listener, this.listener)).sendToTarget();
            syncHandler.sendEmptyMessage(0);
        } else if (!syncHandler.hasMessages(1)) {
            syncHandler.removeCallbacksAndMessages(null);
            syncHandler.obtainMessage(2, new SyncJob(resolver, listener, this.listener)).sendToTarget();
            syncHandler.sendEmptyMessage(0);
        }
    }


    /**
     * onSyncComplete is called from SyncCompleteAction on the computation thread chosen by
     * observeOn.
     */
    public interface SyncListener {

        @WorkerThread
        void onSyncComplete();
    }
}
