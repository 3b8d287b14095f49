/*
 * Ends a sync run. When the merged result arrives, it tells the synchronizer's observer to stop,
 * if one is set, then calls the caller's SyncCallback, if any; the result value itself is never
 * examined.
 */
package app.media.sync;

import io.reactivex.functions.Consumer;

import androidx.work.ListenableWorker;

public class SyncCompletionConsumer implements Consumer<ListenableWorker.Result> {
    public final LocalMediaSynchronizer syncer;
    public final LocalMediaSynchronizer.SyncCallback callback;

    public SyncCompletionConsumer(LocalMediaSynchronizer syncer, LocalMediaSynchronizer.SyncCallback callback) {
        this.syncer = syncer;
        this.callback = callback;
    }

    @Override
    public void accept(ListenableWorker.Result result) {
        if (LocalMediaSynchronizer.getObserver(syncer) != null) {
            LocalMediaSynchronizer.getObserver(syncer).onStop();
        }
        if (callback != null) {
            callback.onFinished();
        }
    }
}
