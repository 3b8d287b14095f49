/*
 * Drives a background scan. start waits for any earlier run to go idle, resets the flags and the
 * queue, tells listeners to refresh, lets the subclass reset its data through getBasicInfo and
 * launches a new worker thread running run. enqueueItem feeds that worker, which passes each item
 * to the subclass's addItem with refresh false. getDetailedInfo asks it to stop once the queue is
 * drained; the worker then calls sortItems and releases waiters on finishLock and then on
 * stopLock. The list edit visitors wait through awaitReady before touching subclass data, and
 * updateItem waits for the finished flag through waitUntil.
 */
package app.classifier;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Base class for classifiers. A worker thread feeds queued items to addItem, then sorts and
 * signals finishLock and stopLock. Listener removals run on a separate handler thread.
 */
public abstract class AbstractClassifier implements Classifier, Runnable, Handler.Callback {
    /**
     * Monitor the worker waits on while the queue is empty; enqueueItem and wakeWorker notify it.
     */
    public final Object workLock = new Object();
    /**
     * Notified at the end of every run, after finished is set; waitUntil waits on it and rechecks
     * its condition on each wake.
     */
    public final Object stopLock = new Object();
    /**
     * awaitReady waits on this while idle is false; run sets idle and notifies it after sortItems.
     */
    public final Object finishLock = new Object();
    public final Queue<MediaItem> pendingItems = new ConcurrentLinkedQueue<>();
    /**
     * Weak references, so a registration alone does not keep a listener reachable; each read and
     * write of the list synchronizes on the list itself.
     */
    public final List<WeakReference<RefreshCallbacks.OnRefreshListener>> listeners = new ArrayList<>();
    public Handler handler;
    /**
     * True before the first start and after each run ends; start clears it, so isBusy and
     * awaitReady see a run in progress.
     */
    public boolean idle = true;
    /**
     * Loop condition of run: start sets it, and it is cleared when the worker finds the queue
     * empty with a stop requested, or by wakeWorker.
     */
    public boolean running = false;
    public boolean stopRequested = false;
    /**
     * Set after the idle signal and before the stopLock notify, so a waiter woken on stopLock sees
     * it true.
     */
    public boolean finished = false;

    /**
     * Each instance starts its own handler thread, and handleMessage runs there rather than on the
     * thread that called removeListener.
     */
    public AbstractClassifier() {
        HandlerThread handlerThread = new HandlerThread("ClassifierHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    public static boolean isClassifierFinished(AbstractClassifier classifier) {
        return classifier.finished;
    }

    @Override
    public void enqueueItem(MediaItem item) {
        // The offer comes before the notify under workLock, and the worker rechecks emptiness
        // under the same lock before waiting. An item added between the worker's first check and
        // its wait is therefore either seen by the recheck or wakes the worker.
        synchronized (pendingItems) {
            pendingItems.offer(item);
        }
        synchronized (workLock) {
            workLock.notifyAll();
        }
    }

    public abstract void addItem(@NonNull MediaItem item, boolean refresh);

    public abstract void sortItems();

    /**
     * Calls onRefresh on the calling thread while holding the list lock. Entries whose referent
     * was collected give null, fail the instanceof test and are skipped, but they stay in the
     * list.
     */
    public void notifyRefresh() {
        synchronized (listeners) {
            for (WeakReference<RefreshCallbacks.OnRefreshListener> listenerWeakReference : listeners) {
                Object obj = listenerWeakReference.get();
                if (obj instanceof RefreshCallbacks.OnRefreshListener) {
                    RefreshCallbacks.OnRefreshListener callback = (RefreshCallbacks.OnRefreshListener) obj;
                    callback.onRefresh();
                }
            }
        }
    }

    public abstract void getBasicInfo();

    /**
     * Clears both flags before notifying. A worker woken here polls once, finds the loop condition
     * false and falls through to sortItems and the end-of-run signals.
     */
    public void wakeWorker() {
        running = false;
        stopRequested = false;
        synchronized (workLock) {
            workLock.notifyAll();
        }
    }

    /**
     * Blocks the calling thread until this classifier has finished its work.
     */
    public void registerCompletionListener() {
        waitUntil(new ClassifierFinishedCondition(this));
    }

    /**
     * Awaits the work by this classifier to be finished.
     * This call blocks the calling thread!
     */
    public final void awaitReady() {
        // Checks idle once under the lock, so it returns at once before the first start and after
        // a run. An interrupt is printed and the method returns without waiting further.
        synchronized (finishLock) {
            if (!idle) {
                try {
                    finishLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 2 removes the entry whose referent is the same object, then clears obj.
        switch (msg.what) {
            case 2:
                if (msg.obj != null) {
                    Object obj = ((WeakReference) msg.obj).get();

                    if (obj instanceof RefreshCallbacks.OnRefreshListener) {
                        synchronized (listeners) {

                            // The reference was built by removeListener, and its referent is
                            // compared by identity. Only the first matching entry goes: the loop
                            // breaks right after the removal, so the iterator is not advanced over
                            // the changed list.
                            for (WeakReference listener : listeners) {
                                if (listener.get() == obj) {
                                    listeners.remove(listener);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Drops the reference from the message before it goes back to the pool.
                msg.obj = null;
                return true;

            // Other codes, including the 0 that removeListener sends after each removal, are
            // reported as unhandled.
            default:
                return false;
        }
    }

    @Override
    public void run() {
        // With the queue empty, a pending stop ends the loop; otherwise the worker sleeps on
        // workLock until enqueueItem, wakeWorker or an interrupt wakes it.
        while (running) {
            if (pendingItems.isEmpty()) {
                if (stopRequested) {
                    running = false;
                    continue;
                }
                synchronized (workLock) {
                    try {
                        // Rechecked under workLock because the state may have changed since the
                        // unlocked check above; if it did, the wait is skipped.
                        if (pendingItems.isEmpty() && running && !stopRequested) {
                            workLock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The poll can return null after a wake with nothing queued, for example from
            // wakeWorker; the null check then skips addItem.
            MediaItem mediaItem;
            synchronized (pendingItems) {
                mediaItem = pendingItems.poll();
            }
            if (mediaItem != null) {
                addItem(mediaItem, false);
            }
        }

        // The end of a run follows a fixed order: sort the subclass data, release awaitReady
        // callers, set finished, then wake waitUntil callers on stopLock.
        sortItems();
        synchronized (finishLock) {
            idle = true;
            finishLock.notifyAll();
        }
        finished = true;
        synchronized (stopLock) {
            stopLock.notifyAll();
        }
    }

    @Override
    public void start() {
        // Waits while a previous run is still busy; items queued up to this point are then dropped
        // by the clear below.
        awaitReady();
        running = true;
        stopRequested = false;
        finished = false;
        idle = false;
        pendingItems.clear();
        notifyRefresh();

        // The subclass reset runs on the caller's thread before the worker exists, so the first
        // addItem sees cleared data.
        getBasicInfo();
        new Thread(this).start();
    }

    @Override
    public void getDetailedInfo() {
        // With items still queued, the worker drains them and stops at its next empty check. With
        // an empty queue it may be asleep, so wakeWorker ends the loop directly.
        stopRequested = true;
        if (pendingItems.isEmpty()) {
            wakeWorker();
        }
    }

    /**
     * @return {@code true} if this classifier is still busy with its work
     */
    public boolean isBusy() {
        return !idle;
    }

    public void removeListener(RefreshCallbacks.OnRefreshListener listener) {
        WeakReference<RefreshCallbacks.OnRefreshListener> reference = new WeakReference<>(listener);
        // The removal happens later on the handler thread, so a notifyRefresh issued right after
        // this call can still reach the listener.
        handler.obtainMessage(2, reference).sendToTarget();
        handler.sendEmptyMessage(0);
    }

    /**
     * Added at once: a source registers before its first load, and a refresh right after that load
     * must reach it. Removals go through the handler, as listeners remove themselves while
     * notifyRefresh iterates.
     */
    public void addListener(RefreshCallbacks.OnRefreshListener listener) {
        // Adding the same listener twice gives two entries, and each removeListener call takes
        // away one.
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    @Override
    public void visitRestore(List<MediaItem> list) {
        awaitReady();
        visitInsertCommand(list);
    }

    @Override
    public void updateItems(List<MediaItem> list) {
        awaitReady();
        visitDeleteCommand(list);
    }

    @Override
    public void visitReplace(List<MediaItem> before, List<MediaItem> after) {
        awaitReady();

        // The lists pair up by index; a size mismatch throws before any item is changed.
        if (before.size() != after.size()) {
            throw new IllegalArgumentException();
        }

        // For each pair the new item is added with refresh true before the old one is removed. For
        // before [a, b] and after [a2, b2] the calls are: add a2, remove a, add b2, remove b.
        for (int i = 0; i < before.size(); i++) {
            final MediaItem oldValue = before.get(i);
            final MediaItem newValue = after.get(i);

            addItem(newValue, true);
            removeItem(oldValue);
        }
    }

    @Override
    public void visitInsertCommand(List<MediaItem> list) {
        // refresh true makes subclasses insert at sorted positions instead of appending; listeners
        // hear one refresh for the whole list.
        awaitReady();
        for (MediaItem item : list) {
            addItem(item, true);
        }
        notifyRefresh();
    }

    @Override
    public void updateItem(MediaItem item) {
        // Blocks until the finished flag is set; subclasses call this first and then apply their
        // own update.
        registerCompletionListener();
    }

    interface Condition {
        boolean isSatisfied();
    }

    /**
     * Blocks the current thread until the given condition is satisfied.
     *
     * @param condition A condition to be subject to
     * @return {@code true} once the condition is satisfied, {@code false}
     * if an {@link InterruptedException} has been caught during waiting
     */
    public final boolean waitUntil(Condition condition) {
        synchronized (stopLock) {
            // Loops because stopLock is notified at the end of every run, whether or not the
            // condition now holds.
            while (!condition.isSatisfied()) {
                try {
                    stopLock.wait();
                } catch (InterruptedException e) {
                    Log.w("AbstractClassifier", "InterruptedException by waiting.");
                    return false;
                }
            }
        }
        return true;
    }
}
