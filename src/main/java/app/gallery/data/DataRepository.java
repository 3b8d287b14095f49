/*
 * Central media data hub: it owns the Room cache, the media-store content observer, the
 * classifiers and one edit command queue, and turns gallery actions into queued commands. attach
 * must run with a Context before init, because init reads the resolver, database and preferences
 * that attach sets. init wires the classifiers and LocalMediaSynchronizer into the queue and picks
 * a full load or an incremental sync, depending on whether the cache is already synchronized. It
 * then sets initialized and wakes threads blocked in awaitUseCase. Deletes, restores, updates and
 * keeps become EditCommands on that queue, while moves and copies run on an RxJava io thread.
 */
package app.gallery.data;

import android.arch.persistence.room.Room;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import android.arch.lifecycle.Lifecycle;
import android.arch.persistence.room.RoomDatabase;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v4.util.Pair;

import app.classifier.AlbumClassifier;
import app.classifier.Classifier;
import app.classifier.DeferredClassifier;
import app.classifier.MediaItemList;
import app.classifier.TimeLineClassifier;
import app.media.sync.LocalMediaSynchronizer;
import app.media.sync.MediaItemDao;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.sync.AppMediaDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.sequence.DeleteCommand;
import org.apache.commons.collections4.sequence.EditCommand;
import org.apache.commons.collections4.sequence.InsertCommand;
import org.apache.commons.collections4.sequence.KeepCommand;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DataRepository implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Created lazily by getInstance; the constructor is public, so other instances can also be
     * built directly.
     */
    public static DataRepository instance;
    public Classifier albumUseCase;
    public Classifier mediaUseCase;
    public Classifier dateUseCase;
    public LocalMediaSynchronizer mediaStore;
    /**
     * DeferredClassifier over the media DAO; it is a target of fullListener only.
     */
    public DeferredClassifier lister;

    public static DataRepository getInstance() {
        if (instance == null) {
            instance = new DataRepository();
        }
        return instance;
    }

    /**
     * Monitor that awaitUseCase waits on and that init notifies once initialized is true.
     */
    public final Object lock = new Object();

    /**
     * Weak references, so a registered Lifecycle can still be garbage collected; cleared entries
     * stay in the list and are skipped when it is scanned.
     */
    public List<WeakReference<Lifecycle>> lifecycles;
    public SharedPreferences preferences;
    public ClearTimer scanner;
    public MediaCommandVisitor visitor;
    public CompositeMediaListener resumedListener;
    public CompositeMediaListener pausedListener;
    public CompositeMediaListener fullListener;
    /**
     * Volatile so the unsynchronized read in awaitUseCase and the observer thread's checks see the
     * write made at the end of init.
     */
    public volatile boolean initialized = false;

    public UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public ContentResolver contentResolver;
    public MediaStoreSynchro loader;
    public EditCommandQueue<List<MediaItem>> executor;
    public AppMediaDatabase database;

    public DataRepository() {
        uriMatcher.addURI("media", "/external", 0);
        uriMatcher.addURI("media", "/external/images/media/#", 1);
        uriMatcher.addURI("media", "/external/video/media/#", 2);
        lifecycles = new ArrayList<>();
    }

    /**
     * Each field is filled only while it is null, so later calls with another Context keep the
     * first resolver, database and preferences.
     */
    public void attach(Context context) {
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
        if (database == null) {
            database = (AppMediaDatabase) Room.databaseBuilder(context, AppMediaDatabase.class, "welnenor-db").build();
        }
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

    }

    /**
     * Keyed by concrete class, so awaitUseCase(TimeLineClassifier.class) returns the object held
     * in mediaUseCase and awaitUseCase(AlbumClassifier.class) returns dateUseCase.
     */
    public Map<Class<? extends Classifier>, Classifier> useCaseMap;


    /**
     * Runs its body once; a second call after initialized is set does nothing. Concurrent first
     * calls are not guarded and would each build the whole setup.
     */
    public void init() {
        if (!initialized) {
            // The observer's Handler runs on this thread, so MediaObserver.onChange and its
            // counters are only touched here, off the main thread.
            HandlerThread thread = new HandlerThread("data-repo");
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            mediaObserver = new MediaObserver(handler);
            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                    mediaObserver);
            contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true,
                    mediaObserver);


            useCaseMap = new HashMap<>();
            albumUseCase = new MediaItemList();
            useCaseMap.put(MediaItemList.class, albumUseCase);
            mediaUseCase = new TimeLineClassifier();
            useCaseMap.put(TimeLineClassifier.class, mediaUseCase);
            dateUseCase = new AlbumClassifier();
            useCaseMap.put(AlbumClassifier.class, dateUseCase);
            mediaStore = new LocalMediaSynchronizer(database.mediaDao(), preferences);
            useCaseMap.put(LocalMediaSynchronizer.class, mediaStore);
            loader = MediaStoreSynchro.getInstance();

            visitor = new MediaCommandVisitor(contentResolver);


            // The visitor comes first, ahead of the classifiers, so commands reach
            // MediaCommandVisitor (which touches the content resolver and files) as well as the
            // cache and the classifiers; queue events are reported to the loader.
            executor = new EditCommandQueue<>(
                    visitor,
                    mediaStore, albumUseCase, mediaUseCase, dateUseCase);
            executor.setListener(loader);
            executor.start();

            lister = new DeferredClassifier(database.mediaDao());

            // fullListener drives both the shared queue and every classifier; resumedListener only
            // feeds the shared queue and mediaStore; pausedListener gets its own queue over the
            // three classifiers.
            fullListener = new CompositeMediaListener(executor, albumUseCase, mediaUseCase, dateUseCase, mediaStore, lister);
            resumedListener = new CompositeMediaListener(executor, mediaStore);
            pausedListener = new CompositeMediaListener(albumUseCase, mediaUseCase, dateUseCase);

            // Not synchronized: the whole media store is loaded through fullListener.
            // Synchronized: the loader feeds resumedListener while mediaStore reports its own
            // changes to the classifiers through pausedListener.
            boolean sync = mediaStore.isSynchronized();

            if (!sync) {
                loader.setListener(fullListener);
                loadMedia(new RefreshListener(this));
            } else {
                loader.setListener(resumedListener);
                mediaStore.setObserver(pausedListener);
                mediaStore.sync(new CacheClearCallback(this));
            }

            scanner = new ClearTimer(database.mediaDao());
            scanner.start();

            // initialized is set before notifyAll, inside no lock, but waiters re-check it in a
            // loop under the lock, so a wakeup can't return early.
            initialized = true;

            synchronized (lock) {
                this.lock.notifyAll();
            }
        }
    }

    public MediaItemDao getCache() {
        return database.mediaDao();
    }

    /**
     * Blocks the caller until init has finished. An interrupt does not end the wait; it is
     * remembered and the interrupt flag is set again once initialized is true.
     */
    public final <T extends Classifier> T awaitUseCase(Class<T> cls) {
        if (!initialized) {
            boolean interrupted = false;
            synchronized (lock) {
                while (!initialized) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        // Unchecked cast; returns null for a class that is not a key of useCaseMap.
        return (T) useCaseMap.get(cls);
    }

    public RoomDatabase getDatabase() {
        return database;
    }

    /**
     * True as soon as any still-reachable Lifecycle is RESUMED; an empty list, or one with only
     * cleared references, gives false.
     */
    public final boolean hasResumedLifecycle() {
        synchronized (lifecycles) {
            boolean result = false;
            for (int i = 0; i < lifecycles.size(); i++) {
                Lifecycle sem = lifecycles.get(i).get();
                if (sem != null) {
                    result = sem.getCurrentState() == Lifecycle.State.RESUMED;
                    if (result) break;
                }
            }
            return result;
        }
    }


    /**
     * Duplicates are detected by identity, so adding the same Lifecycle twice keeps one entry.
     */
    public void addLifecycle(@NonNull Lifecycle lifecycle) {
        synchronized (lifecycles) {
            boolean found = false;
            for (int i = 0; i < lifecycles.size(); i++) {
                Lifecycle sem = lifecycles.get(i).get();
                if (lifecycle == sem) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                lifecycles.add(new WeakReference<>(lifecycle));
            }
        }
    }


    /**
     * Removes only the first entry whose referent is this exact Lifecycle; a Lifecycle that is not
     * present leaves the list unchanged.
     */
    public void removeLifecycle(@NonNull Lifecycle lifecycle) {
        synchronized (lifecycles) {
            for (int i = 0; i < lifecycles.size(); i++) {
                Lifecycle sem = lifecycles.get(i).get();
                if (lifecycle == sem) {
                    lifecycles.remove(i);
                    break;
                }
            }
        }
    }

    public MediaObserver mediaObserver;

    /**
     * Without a loader, the listener is told sync finished right away; a null listener is allowed,
     * as in MediaObserver's full reload.
     */
    public void loadMedia(MediaStoreSynchro.SyncListener listener) {
        if (loader != null) loader.startSync(contentResolver, listener);
        else if (listener != null) {
            listener.onSyncComplete();
        }
    }


    /**
     * One RestoreCommand per item, so each item is reinserted into the media store by its own
     * command; an empty list enqueues nothing.
     */
    public void insertItems(List<MediaItem> items) {
        for (MediaItem item : items) {
            RestoreCommand<List<MediaItem>> command = new RestoreCommand<>(Collections.singletonList(item));
            executor.enqueue(command);
        }
    }

    /**
     * A single KeepCommand for the whole list, unlike the per-item updates and restores.
     */
    public void keepItemList(List<MediaItem> items) {
        KeepCommand<List<MediaItem>> command = new KeepCommand<>(items);
        executor.enqueue(command);
    }


    public void keepItems(MediaItem... items) {
        KeepCommand<List<MediaItem>> command = new KeepCommand<>(Arrays.asList(items));
        executor.enqueue(command);
    }

    public void updateItems(MediaItem... items) {
        for (MediaItem item : items) {
            UpdateItemCommand<List<MediaItem>> command = new UpdateItemCommand<>(Collections.singletonList(item));
            executor.enqueue(command);
        }
    }

    /**
     * Same per-item UpdateItemCommands as updateItems, taken from a List instead of varargs.
     */
    public void updateItemList(List<MediaItem> items) {
        for (MediaItem item : items) {
            UpdateItemCommand<List<MediaItem>> command = new UpdateItemCommand<>(Collections.singletonList(item));
            executor.enqueue(command);
        }
    }

    /**
     * The move runs on an io-scheduler thread, so this returns before any file is moved;
     * MoveToAlbumSubscriber does the per-item work.
     */
    public void moveItemsToAlbum(AlbumItem album, List<MediaItem> items) {
        Single.just(Pair.create(album, items))
                .subscribeOn(Schedulers.io())
                .subscribe(new MoveToAlbumSubscriber(this));
    }

    public void moveItemsToAlbumArray(AlbumItem album, MediaItem... items) {
        List<MediaItem> mediaItems = Arrays.asList(items);
        moveItemsToAlbum(album, mediaItems);
    }

    public void copyItemListToAlbum(AlbumItem album, List<MediaItem> list) {
        Single.just(Pair.create(album, list))
                .subscribeOn(Schedulers.io())
                .subscribe(new AlbumCopyObserver(this));
    }

    public void copyItemsToAlbum(AlbumItem album, MediaItem... items) {
        List<MediaItem> mediaItems = Arrays.asList(items);
        copyItemListToAlbum(album, mediaItems);
    }

    /**
     * Null or empty input enqueues nothing; one item becomes a single DeleteCommand, more than one
     * become a batch passed to enqueueDeletes, each command still holding one item.
     */
    public void deleteItemList(List<MediaItem> items) {
        if (items != null) {
            if (items.size() == 1) {
                DeleteCommand<List<MediaItem>> command = new DeleteCommand<>(Collections.singletonList(items.get(0)));
                executor.enqueue(command);
            } else if (items.size() > 1) {

                List<EditCommand<List<MediaItem>>> list = new ArrayList<>();
                for (MediaItem item : items) {
                    DeleteCommand<List<MediaItem>> command = new DeleteCommand<>(Collections.singletonList(item));
                    list.add(command);
                }
                executor.enqueueDeletes(list);
            }
        }
    }

    public void deleteItems(MediaItem... items) {
        if (items != null) {
            if (items.length == 1) {
                DeleteCommand<List<MediaItem>> command = new DeleteCommand<>(Collections.singletonList(items[0]));
                executor.enqueue(command);
            } else if (items.length > 1) {
                List<EditCommand<List<MediaItem>>> list = new ArrayList<>();
                for (MediaItem item : items) {
                    DeleteCommand<List<MediaItem>> command = new DeleteCommand<>(Collections.singletonList(item));
                    list.add(command);
                }
                executor.enqueueDeletes(list);
            }
        }
    }


    /**
     * Before init the visitor is null and the setting is dropped, so call this after init.
     */
    public void setDeleteFiles(boolean deleteFiles) {
        if (visitor != null) visitor.setDeleteFiles(deleteFiles);
    }

    /**
     * Only single image rows (code 1) are synced; video rows and the whole-volume URI are ignored
     * here.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (uri != null && uriMatcher.match(uri) == 1) {
            if (loader != null) loader.queueImageSync(contentResolver, uri);
        }
    }

    /**
     * Takes an album name string instead of an AlbumItem and runs MediaMoveObserver on an io
     * thread.
     */
    public void runAsync(String album, MediaItem... items) {
        Single.just(Pair.create(album, items))
                .subscribeOn(Schedulers.io())
                .subscribe(new MediaMoveObserver(this));
    }

    public void runAsyncWithListener(String album, MediaItem... items) {
        Single.just(Pair.create(album, items))
                .subscribeOn(Schedulers.io())
                .subscribe(new MediaCopyObserver(this));
    }

    /**
     * Acts on media-store notifications only while the app has no resumed Lifecycle, leaving
     * resumed screens to do their own refresh.
     */
    private class MediaObserver extends ContentObserver {
        public int changeCount = 0;
        public Uri lastImageUri = null;
        public Uri lastVideoUri = null;

        public MediaObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // A null URI, a resumed Lifecycle or a repository not yet initialized drops the
            // notification.
            if (!isResumed(DataRepository.this) && uri != null) {
                if (isInitialized(DataRepository.this)) {

                    int typeMatch = getUriMatcher(DataRepository.this).match(uri);
                    switch (typeMatch) {
                        case 0:
                            // reload everything only on every second change of the whole volume
                            changeCount++;
                            changeCount %= 2;
                            if (changeCount == 0) {
                                loadMedia(null);
                            }
                            break;
                        case 1:
                            // Skips a repeat of the image URI just queued; a different image URI
                            // in between resets this, so A, A, B, A queues A, B, A.
                            if (lastImageUri == null || !lastImageUri.equals(uri)) {
                                lastImageUri = uri;
                                getLoader(DataRepository.this).queueImageSync(getContentResolver(DataRepository.this), uri);
                            }
                            break;
                        case 2:
                            if (lastVideoUri == null || !lastVideoUri.equals(uri)) {
                                lastVideoUri = uri;
                                getLoader(DataRepository.this).queueVideoSync(getContentResolver(DataRepository.this), uri);
                            }
                            break;
                    }
                }
            }
        }
    }


    /**
     * Fans each MediaChangeListener callback out to a fixed set of classifiers, except
     * onItemInserted, which goes through the command queue.
     */
    static class CompositeMediaListener implements MediaChangeListener {

        public Classifier[] listeners;
        public EditCommandQueue<List<MediaItem>> executor;

        public CompositeMediaListener(EditCommandQueue<List<MediaItem>> executor, Classifier... listeners) {
            this.listeners = listeners;
            this.executor = executor;
        }

        /**
         * No queue given, so it builds and starts a private EditCommandQueue over the same
         * classifiers, with no visitor.
         */
        public CompositeMediaListener(Classifier... listeners) {
            this.listeners = listeners;
            this.executor = new EditCommandQueue<>(listeners);
            this.executor.start();
        }

        /**
         * Wraps the item as an InsertCommand so the insert is ordered with the other queued edits
         * instead of reaching the listeners directly.
         */
        @Override
        public void onItemInserted(MediaItem item) {
            InsertCommand<List<MediaItem>> command = new InsertCommand<>(Collections.singletonList(item));
            executor.enqueue(command);
        }

        @Override
        public void onItemAdded(MediaItem item) {
            for (Classifier listener : listeners) {
                listener.enqueueItem(item);
            }
        }

        @Override
        public void onStart() {
            for (Classifier listener : listeners) {
                listener.start();
            }
        }

        /**
         * On stop, each classifier's getDetailedInfo is called.
         */
        @Override
        public void onStop() {
            for (Classifier listener : listeners) {
                listener.getDetailedInfo();
            }
        }

        @Override
        public void onItemChanged(MediaItem item) {
            for (Classifier listener : listeners) {
                listener.updateItem(item);
            }
        }

        @Override
        public void onItemRemoved(MediaItem item) {
            for (Classifier listener : listeners) {
                listener.removeItem(item);
            }
        }
    }

    /**
     * Static accessors let inner classes and subscribers such as MoveToAlbumSubscriber read
     * repository fields through a passed instance.
     */
    public static boolean isResumed(DataRepository repository) {
        return repository.hasResumedLifecycle();
    }

    public static UriMatcher getUriMatcher(DataRepository repository) {
        return repository.uriMatcher;
    }

    public static boolean isInitialized(DataRepository repository) {
        return repository.initialized;
    }

    public static MediaStoreSynchro getLoader(DataRepository repository) {
        return repository.loader;
    }

    public static ContentResolver getContentResolver(DataRepository repository) {
        return repository.contentResolver;
    }

    public static CompositeMediaListener getResumedListener(DataRepository repository) {
        return repository.resumedListener;
    }

    public static CompositeMediaListener getPausedListener(DataRepository repository) {
        return repository.pausedListener;
    }

    public static LocalMediaSynchronizer getMediaStore(DataRepository repository) {
        return repository.mediaStore;
    }

    public static EditCommandQueue getExecutor(DataRepository repository) {
        return repository.executor;
    }
}
