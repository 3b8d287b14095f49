/*
 * Keeps one Observable per string key in a shared map, creating it on first request. Observers are
 * wrapped in EventObserver, which compares a version counter raised on every setValue, so
 * subscribers skip values set before they joined.
 */
package app.video.common.bus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * A process-wide bus of named LiveData channels. Observers only receive values set after they
 * subscribed (a value set earlier is not replayed to them).
 */
public class LiveEventBus {
    private static final LiveEventBus INSTANCE = new LiveEventBus();
    private final Map<String, Observable<Object>> channels = new HashMap<>();

    public static LiveEventBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Observable<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Observable<>();
            channels.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static class Observable<T> extends MutableLiveData<T> {
        private int version;

        @Override
        public void setValue(T value) {
            // The version is raised before super.setValue, so the dispatch it triggers already
            // sees the new number.
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            super.observe(owner, new EventObserver<>(this, observer));
        }

        public void observeEvent(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            observe(owner, observer);
        }
    }

    /** Passes on only the values set after it was made. */
    static class EventObserver<T> implements Observer<T> {
        private final Observable<T> channel;
        private final Observer<T> observer;
        private int lastVersion;

        EventObserver(Observable<T> channel, Observer<T> observer) {
            this.channel = channel;
            this.observer = observer;
            // Starting at the channel's current version keeps a value already held from being
            // delivered when the observer first becomes active.
            this.lastVersion = channel.version;
        }

        @Override
        public void onChanged(@Nullable T value) {
            // For example, a channel at version 3 when observed replays its held value, but 3 > 3
            // fails, so it is skipped; the next setValue makes 4 and passes.
            if (channel.version > lastVersion) {
                lastVersion = channel.version;
                observer.onChanged(value);
            }
        }
    }
}
