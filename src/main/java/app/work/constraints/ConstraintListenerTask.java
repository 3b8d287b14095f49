/*
 * Runnable that, while holding the worker's mLock, checks its mAreConstraintsUnmet flag and then
 * either calls m() or hands the stored future to mFuture.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintListenerTask implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture listener;

    public ConstraintListenerTask(ConstraintTrackingWorker worker, ListenableFuture listener) {
        this.worker = worker;
        this.listener = listener;
    }

    @Override
    public void run() {
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.m();
            } else {
                // setFuture makes mFuture complete with whatever listener yields.
                worker.mFuture.setFuture(listener);
            }
        }
    }
}
