// Stand-in for android.arch.paging.PagedList (android.arch.paging:common 1.0.1), which no
// registry here serves: only the members the code calls. A PagedList holds the items a
// PositionalDataSource loaded (no placeholders), loads the first page when built and further
// pages around the position read through loadAround(), and tells its callbacks what changed.
package android.arch.paging;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class PagedList<T> extends AbstractList<T> {
    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private int initialLoadSizeHint = -1;
            private boolean enablePlaceholders = true;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                // Unlike the library, which throws IllegalArgumentException when placeholders are
                // off and the prefetch distance is 0, this build accepts that setting; such a list
                // then never loads past its first page.
                if (prefetchDistance < 0) {
                    prefetchDistance = pageSize;
                }
                if (initialLoadSizeHint < 0) {
                    initialLoadSizeHint = pageSize * 3;
                }
                return new Config(pageSize, prefetchDistance, enablePlaceholders, initialLoadSizeHint);
            }
        }
    }

    public abstract static class Callback {
        public abstract void onChanged(int position, int count);

        public abstract void onInserted(int position, int count);

        public abstract void onRemoved(int position, int count);
    }

    private final PositionalDataSource<T> dataSource;
    private final Config config;
    private final Executor mainThreadExecutor;
    private final Executor backgroundThreadExecutor;
    private final ArrayList<T> items = new ArrayList<>();
    private final CopyOnWriteArrayList<WeakReference<Callback>> callbacks = new CopyOnWriteArrayList<>();
    /** Position in the source of items.get(0), and the source's total count. */
    private int start;
    private int total;
    private boolean loadingBefore;
    private boolean loadingAfter;

    PagedList(PositionalDataSource<T> dataSource, Config config, Executor mainThreadExecutor,
              Executor backgroundThreadExecutor, int initialPosition) {
        this.dataSource = dataSource;
        this.config = config;
        this.mainThreadExecutor = mainThreadExecutor;
        this.backgroundThreadExecutor = backgroundThreadExecutor;
        PositionalDataSource.LoadInitialParams params = new PositionalDataSource.LoadInitialParams(
                Math.max(0, initialPosition), config.initialLoadSizeHint, config.pageSize, config.enablePlaceholders);
        dataSource.loadInitial(params, new PositionalDataSource.LoadInitialCallback<T>() {
            @Override
            public void onResult(@NonNull List<T> data, int position, int totalCount) {
                items.addAll(data);
                start = position;
                total = totalCount;
            }

            @Override
            public void onResult(@NonNull List<T> data, int position) {
                // The loaded items are taken as the end of the source, so loadAround never
                // appends. The library keeps appending until a page comes back empty, and it
                // throws if placeholders were enabled.
                onResult(data, position, position + data.size());
            }
        });
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public Config getConfig() {
        return config;
    }

    public DataSource<?, T> getDataSource() {
        return dataSource;
    }

    public boolean isDetached() {
        return dataSource.isInvalid();
    }

    public List<T> snapshot() {
        return new ArrayList<>(items);
    }

    public void addWeakCallback(List<T> previousSnapshot, @NonNull Callback callback) {
        // previousSnapshot is ignored here; the library first sends this callback the changes made
        // since that snapshot.
        callbacks.add(new WeakReference<>(callback));
    }

    public void removeWeakCallback(@NonNull Callback callback) {
        for (WeakReference<Callback> ref : callbacks) {
            if (ref.get() == null || ref.get() == callback) {
                callbacks.remove(ref);
            }
        }
    }

    /** Loads the page before or after the loaded items when index comes within the prefetch distance of their ends. */
    public void loadAround(int index) {
        if (dataSource.isInvalid()) {
            return;
        }
        if (!loadingAfter && index >= items.size() - config.prefetchDistance && start + items.size() < total) {
            loadingAfter = true;
            final int from = start + items.size();
            load(from, Math.min(config.pageSize, total - from), false);
        }
        if (!loadingBefore && index < config.prefetchDistance && start > 0) {
            loadingBefore = true;
            final int from = Math.max(0, start - config.pageSize);
            load(from, start - from, true);
        }
    }

    private void load(final int from, final int size, final boolean before) {
        backgroundThreadExecutor.execute(() -> dataSource.loadRange(new PositionalDataSource.LoadRangeParams(from, size),
                new PositionalDataSource.LoadRangeCallback<T>() {
                    @Override
                    public void onResult(@NonNull final List<T> data) {
                        // Results are added even if the source was invalidated during the load;
                        // the library drops them.
                        mainThreadExecutor.execute(() -> {
                            if (before) {
                                loadingBefore = false;
                                items.addAll(0, data);
                                start -= data.size();
                                dispatchInserted(0, data.size());
                            } else {
                                loadingAfter = false;
                                int position = items.size();
                                items.addAll(data);
                                dispatchInserted(position, data.size());
                            }
                        });
                    }
                }));
    }

    private void dispatchInserted(int position, int count) {
        if (count == 0) {
            return;
        }
        for (WeakReference<Callback> ref : callbacks) {
            Callback callback = ref.get();
            if (callback != null) {
                callback.onInserted(position, count);
            }
        }
    }
}
