// Stand-in for android.arch.paging.RxPagedListBuilder (android.arch.paging:rxjava2 1.0.1), which
// no registry here serves: only the members the code calls. Each subscriber gets a PagedList built
// on the fetch scheduler from a new source, and a new one each time that source is invalidated.
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.support.annotation.NonNull;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public final class RxPagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;
    private Key initialLoadKey;
    private Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();
    private Executor notifyExecutor = ArchTaskExecutor.getMainThreadExecutor();

    public RxPagedListBuilder(@NonNull DataSource.Factory<Key, Value> dataSourceFactory, @NonNull PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public RxPagedListBuilder<Key, Value> setInitialLoadKey(Key key) {
        this.initialLoadKey = key;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setFetchScheduler(Executor executor) {
        this.fetchExecutor = executor;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setNotifyScheduler(Executor executor) {
        this.notifyExecutor = executor;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Observable<PagedList<Value>> buildObservable() {
        final Scheduler fetchScheduler = Schedulers.from(fetchExecutor);
        final Scheduler notifyScheduler = Schedulers.from(notifyExecutor);
        return Observable.<PagedList<Value>>create(emitter -> {
            final DataSource.InvalidatedCallback[] current = new DataSource.InvalidatedCallback[1];
            final DataSource<Key, Value>[] source = new DataSource[1];
            final Runnable build = new Runnable() {
                @Override
                public synchronized void run() {
                    // One build at a time, so the lists go out in the order their sources were made.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    Integer initialPosition = initialLoadKey instanceof Integer ? (Integer) initialLoadKey : 0;
                    PagedList<Value> list;
                    do {
                        // A source invalidated before its list goes out (even before its callback was
                        // added, when no rebuild would follow) is replaced here.
                        if (source[0] != null) {
                            source[0].removeInvalidatedCallback(current[0]);
                        }
                        source[0] = dataSourceFactory.create();
                        final Runnable self = this;
                        current[0] = () -> fetchExecutor.execute(self);
                        source[0].addInvalidatedCallback(current[0]);
                        list = new PagedList<>((PositionalDataSource<Value>) source[0], config,
                                notifyExecutor, fetchExecutor, initialPosition);
                    } while (source[0].isInvalid() && !emitter.isDisposed());
                    emitter.onNext(list);
                }
            };
            emitter.setCancellable(() -> {
                if (source[0] != null) {
                    source[0].removeInvalidatedCallback(current[0]);
                }
            });
            build.run();
        }).subscribeOn(fetchScheduler).observeOn(notifyScheduler);
    }

    public Flowable<PagedList<Value>> buildFlowable(BackpressureStrategy backpressureStrategy) {
        return buildObservable().toFlowable(backpressureStrategy);
    }
}
