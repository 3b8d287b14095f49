package app.media.dao;

import android.support.annotation.NonNull;

import java.util.Set;

public class PrivateVideoTableObserver extends a.a.d.b.e_2.b_2 {
    public final PrivateVideoLiveData liveData;

    public PrivateVideoTableObserver(PrivateVideoLiveData liveData, String video, String... tables) {
        super(video, tables);
        this.liveData = liveData;
    }

    /**
     * Calls c() on the live data for any reported set of tables, without checking which ones
     * changed.
     */
    @Override
    public void a(@NonNull Set<String> tables) {
        liveData.c();
    }
}
