// Stand-in for android.arch.paging.PositionalDataSource (android.arch.paging:common 1.0.1), which
// no registry here serves: only the members the code calls, doing the same work.
package android.arch.paging;

import android.arch.core.util.Function;
import android.support.annotation.NonNull;

import java.util.List;

public abstract class PositionalDataSource<T> extends DataSource<Integer, T> {

    public static class LoadInitialParams {
        public final int requestedStartPosition;
        public final int requestedLoadSize;
        public final int pageSize;
        public final boolean placeholdersEnabled;

        public LoadInitialParams(int requestedStartPosition, int requestedLoadSize, int pageSize,
                                 boolean placeholdersEnabled) {
            this.requestedStartPosition = requestedStartPosition;
            this.requestedLoadSize = requestedLoadSize;
            this.pageSize = pageSize;
            this.placeholdersEnabled = placeholdersEnabled;
        }
    }

    public static class LoadRangeParams {
        public final int startPosition;
        public final int loadSize;

        public LoadRangeParams(int startPosition, int loadSize) {
            this.startPosition = startPosition;
            this.loadSize = loadSize;
        }
    }

    public abstract static class LoadInitialCallback<T> {
        public abstract void onResult(@NonNull List<T> data, int position, int totalCount);

        public abstract void onResult(@NonNull List<T> data, int position);
    }

    public abstract static class LoadRangeCallback<T> {
        public abstract void onResult(@NonNull List<T> data);
    }

    public abstract void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback);

    public abstract void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback);

    public static int computeInitialLoadPosition(@NonNull LoadInitialParams params, int totalCount) {
        int position = params.requestedStartPosition;
        int initialLoadSize = params.requestedLoadSize;
        int pageSize = params.pageSize;
        int pageStart = position / pageSize * pageSize;
        int maximumLoadPage = ((totalCount - initialLoadSize + pageSize - 1) / pageSize) * pageSize;
        pageStart = Math.min(maximumLoadPage, pageStart);
        pageStart = Math.max(0, pageStart);
        return pageStart;
    }

    public static int computeInitialLoadSize(@NonNull LoadInitialParams params, int initialLoadPosition, int totalCount) {
        return Math.min(totalCount - initialLoadPosition, params.requestedLoadSize);
    }

    /** What DataSource.Factory.map builds: the wrapped source's items, each passed through function. */
    static final class Mapped<A, B> extends PositionalDataSource<B> {
        final PositionalDataSource<A> source;
        final Function<A, B> function;

        Mapped(PositionalDataSource<A> source, Function<A, B> function) {
            this.source = source;
            this.function = function;
            source.addInvalidatedCallback(this::invalidate);
        }

        @Override
        public void invalidate() {
            source.invalidate();
            super.invalidate();
        }

        @Override
        public boolean isInvalid() {
            return source.isInvalid();
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull final LoadInitialCallback<B> callback) {
            source.loadInitial(params, new LoadInitialCallback<A>() {
                @Override
                public void onResult(@NonNull List<A> data, int position, int totalCount) {
                    callback.onResult(convert(function, data), position, totalCount);
                }

                @Override
                public void onResult(@NonNull List<A> data, int position) {
                    callback.onResult(convert(function, data), position);
                }
            });
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull final LoadRangeCallback<B> callback) {
            source.loadRange(params, new LoadRangeCallback<A>() {
                @Override
                public void onResult(@NonNull List<A> data) {
                    callback.onResult(convert(function, data));
                }
            });
        }
    }
}
