/*
 * Producers add edit commands to a concurrent queue and wake a single worker thread, which start()
 * launches. The worker runs one command per loop turn by having it accept each visitor in list
 * order. When the queue is empty, the worker waits on lock, and the listener's onBefore and
 * onAfter run just around that wait.
 */
package app.gallery.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.collections4.sequence.CommandVisitor;
import org.apache.commons.collections4.sequence.DeleteCommand;
import org.apache.commons.collections4.sequence.EditCommand;
import org.apache.commons.collections4.sequence.InsertCommand;
import org.apache.commons.collections4.sequence.KeepCommand;

/**
 * 在单独线程中依次取出编辑命令，并交给所有访问者处理
 */

public class EditCommandQueue<T> implements Runnable {

    public interface Listener {
        void onBefore();

        void onAfter();
    }

    /**
     * Commands run in the order they were enqueued; the queue is unbounded.
     */
    public final Queue<EditCommand<T>> commands = new ConcurrentLinkedQueue<>();
    public List<CommandVisitor<T>> visitors = new ArrayList<>();
    public final Object lock = new Object();
    public Listener listener;

    /**
     * Read by the worker loop on each turn; start() sets it.
     */
    public boolean running;

    public EditCommandQueue(CommandVisitor<T>... visitors) {
        this.visitors.addAll(Arrays.asList(visitors));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Polls at most one command and does nothing on an empty queue. Each visitor sees the command
     * in turn, so a visitor sees it only after those earlier in the list.
     */
    public final void runNextCommand() {
        EditCommand<T> command = null;
        synchronized (commands) {
            command = commands.poll();
        }
        if (command != null) {
            for (CommandVisitor<T> visitor : visitors)
                command.accept(visitor);
        }
    }

    @Override
    public void run() {
        // 维持服务运行
        while (running) {
            // 如果队列为空，则等待新数据入队讯号
            // Checked under the lock that enqueue notifies on, so a command added between the
            // check and the wait is not missed.
            synchronized (lock) {
                if (commands.isEmpty()) {
                    try {
                        if (listener != null)
                            listener.onBefore();
                        lock.wait();
                        if (listener != null)
                            listener.onAfter();
                    } catch (InterruptedException e) {
                        // An interrupt is printed and the loop keeps going.
                        e.printStackTrace();
                    }
                }
            }
            // 检测队列，如果存在则响应新数据
            runNextCommand();
        }
    }

    public void start() {
        // A second call while running starts no second thread.
        if (!running) {
            // Set before the thread starts, or its loop may see false and end at once.
            running = true;
            new Thread(this).start();
        }
    }

    public void enqueueKeep(KeepCommand<T> command) {
        enqueue(command);
    }

    public void enqueueInsert(InsertCommand<T> command) {
        enqueue(command);
    }

    public void enqueueDelete(DeleteCommand<T> command) {
        enqueue(command);
    }

    public void enqueueDeletes(List<? extends EditCommand<T>> commands) {
        enqueueAll(commands);
    }

    public void enqueueChange(UpdateItemCommand<T> command) {
        enqueue(command);
    }

    public void enqueueRestore(RestoreCommand<T> command) {
        enqueue(command);
    }

    public void enqueueReplace(ReplaceCommand<T> command) {
        enqueue(command);
    }

    /**
     * notifyAll must be called while holding lock, or Java throws IllegalMonitorStateException;
     * adding the command before notifying means a woken worker finds it.
     */
    public final void enqueue(EditCommand<T> command) {
        synchronized (commands) {
            commands.add(command);
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Adds the whole collection, then wakes the worker once; it still runs one command per loop
     * turn.
     */
    public final void enqueueAll(Collection<? extends EditCommand<T>> commandList) {
        synchronized (commands) {
            commands.addAll(commandList);
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
