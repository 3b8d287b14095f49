/*
 * Final consumer of a sync job's pipeline: it calls onStop and then onSyncComplete when each
 * listener is present.
 */
package app.gallery.data;

import io.reactivex.functions.Consumer;

import androidx.work.ListenableWorker;

/**
 * 同步任务完成后相应的操作。
 * <p>
 * （通知监听者，并唤醒后台线程）
 */
public class SyncCompleteAction implements Consumer<ListenableWorker.Result> {
    public final MediaStoreSynchro.SyncJob job;

    public SyncCompleteAction(MediaStoreSynchro.SyncJob job) {
        this.job = job;
    }

    @Override
    public void accept(ListenableWorker.Result result) {
        // 通知监听者
        MediaChangeListener mediaListener = job.listener;
        if (mediaListener != null) {
            mediaListener.onStop();
        }
        // A SyncListener that has already been collected is skipped.
        MediaStoreSynchro.SyncListener listener = job.listenerRef.get();
        if (listener != null) {
            listener.onSyncComplete();
        }
        // Done last, so both callbacks finish before the handler thread can take its next message.
        synchronized (job.lock) {
            job.finished = true;
            job.lock.notifyAll();
        }
    }
}
