package app.media.dao;

import android.arch.persistence.room.InvalidationTracker;

import android.support.annotation.NonNull;

import java.util.Set;

public class PrivateVideoTableObserver extends InvalidationTracker.Observer {
    public final PrivateVideoLiveData liveData;

    public PrivateVideoTableObserver(PrivateVideoLiveData liveData, String video, String... tables) {
        super(video, tables);
        this.liveData = liveData;
    }

    /**
     * Calls invalidate() on the live data for any reported set of tables, without checking which ones
     * changed.
     */
    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        liveData.invalidate();
    }
}
