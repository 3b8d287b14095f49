/*
 * Runnable that calls the given worker's n() when run; the worker is set once at construction.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintCheckTask implements Runnable {
    public final ConstraintTrackingWorker worker;

    public ConstraintCheckTask(ConstraintTrackingWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.n();
    }
}
