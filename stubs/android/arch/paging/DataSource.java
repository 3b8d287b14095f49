// Stand-in for android.arch.paging.DataSource (android.arch.paging:common 1.0.1), which no
// registry here serves: only the members the code calls, doing the same work.
package android.arch.paging;

import android.arch.core.util.Function;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<Key, Value> {
    private final AtomicBoolean invalid = new AtomicBoolean(false);
    private final CopyOnWriteArrayList<InvalidatedCallback> callbacks = new CopyOnWriteArrayList<>();

    public interface InvalidatedCallback {
        void onInvalidated();
    }

    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();

        /** Wraps each source this factory creates so that every loaded item passes through function. */
        public <ToValue> Factory<Key, ToValue> map(final Function<Value, ToValue> function) {
            final Factory<Key, Value> self = this;
            return new Factory<Key, ToValue>() {
                @Override
                @SuppressWarnings("unchecked")
                public DataSource<Key, ToValue> create() {
                    // Only positional sources can be mapped in this stub: create() casts the
                    // source to PositionalDataSource, so any other kind fails with
                    // ClassCastException, unlike the library, which wraps each kind of DataSource.
                    return (DataSource<Key, ToValue>) new PositionalDataSource.Mapped<>(
                            (PositionalDataSource<Value>) self.create(), function);
                }
            };
        }
    }

    public void addInvalidatedCallback(InvalidatedCallback callback) {
        callbacks.add(callback);
    }

    public void removeInvalidatedCallback(InvalidatedCallback callback) {
        callbacks.remove(callback);
    }

    public void invalidate() {
        if (invalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : callbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return invalid.get();
    }

    static <A, B> List<B> convert(Function<A, B> function, List<A> source) {
        List<B> dest = new java.util.ArrayList<>(source.size());
        for (A a : source) {
            dest.add(function.apply(a));
        }
        return dest;
    }
}
