/*
 * Records each scanned item once by file path, without sorting or grouping. Each finished run
 * restarts a three-second timer on the main looper. When the timer fires, freeze sets ready and
 * starts the RecoveryScanner, and shouldSkip then answers true for paths collected before. Once
 * ready, later runs neither clear nor add to the collection. The one-argument addItem passes
 * images and videos to a MediaItemDao held weakly, while removals and delete or keep commands are
 * ignored.
 */
package app.classifier;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import app.gallery.data.RecoveryScanner;
import app.media.sync.MediaItemDao;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeferredClassifier extends AbstractClassifier implements RecoveryScanner.ScanListener {
    /**
     * Maps a file path to the first item seen with that path.
     */
    public final Map<String, MediaItem> collected;
    public RecoveryScanner watcher;
    public boolean ready = false;
    public WeakReference<MediaItemDao> viewRef;
    public DelayHandler delayHandler;

    public DeferredClassifier(MediaItemDao view) {
        super();
        this.viewRef = new WeakReference<>(view);
        this.collected = new HashMap<>();
        this.delayHandler = new DelayHandler(this);
        this.watcher = new RecoveryScanner(this);
    }

    public static void freezeNow(DeferredClassifier classifier) {
        classifier.freeze();
    }

    /**
     * Before the freeze each start empties the collection; after it, the collected paths carry
     * over to later runs.
     */
    @Override
    public void getBasicInfo() {
        if (!ready) {
            collected.clear();
        }
    }

    /**
     * Items are dropped once the dao has been garbage collected, as are items that are neither
     * images nor videos.
     */
    @Override
    public void addItem(MediaItem item) {
        MediaItemDao view = viewRef.get();
        if (view != null) {
            if (item instanceof ImageItem) {
                view.insertImage((ImageItem) item);
            } else if (item instanceof VideoItem) {
                view.insertVideo((VideoItem) item);
            }
        }
    }

    @Override
    public void sortItems() {
        // Restart the delay after which the collected items are frozen
        delayHandler.removeMessages(1);
        // The message goes to the main looper, so freeze runs on the main thread; a run ending
        // within three seconds pushes the freeze back again.
        delayHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void removeItem(MediaItem item) {
    }

    @Override
    public void visitDeleteCommand(List<MediaItem> obj) {
// Ignore
    }

    @Override
    public void visitKeepCommand(List<MediaItem> obj) {
// Ignore
    }

    /**
     * Returns false before the freeze, even for a collected path.
     */
    @Override
    public boolean shouldSkip(String identifier) {
        return ready && collected.containsKey(identifier);
    }

    /**
     * Runs once: later calls find ready set and do nothing, so the scanner is started a single
     * time.
     */
    public final void freeze() {
        if (!ready) {
            ready = true;
            watcher.start();
        }
    }

    @Override
    public void addItem(@NonNull MediaItem item, boolean refresh) {
        // Refresh inserts and anything arriving after the freeze are ignored, and a repeated path
        // keeps its first item.
        if (!ready && !refresh) {
            if (!collected.containsKey(item.getFilePath())) {
                collected.put(item.getFilePath(), item);
            }
        }
    }

    /**
     * Holds the classifier weakly so a pending delayed message does not keep it reachable; message
     * codes other than 1 do nothing.
     */
    private static class DelayHandler extends Handler {
        public final WeakReference<DeferredClassifier> classRef;

        public DelayHandler(DeferredClassifier classifier) {
            super(Looper.getMainLooper());
            classRef = new WeakReference<>(classifier);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DeferredClassifier classifier = classRef.get();
            if (classifier != null) {
                switch (msg.what) {
                    case 1:
                        freezeNow(classifier);
                }
            }
        }
    }
}
