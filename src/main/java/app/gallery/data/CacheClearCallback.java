/*
 * When the local media sync finishes, reloads media through the owner, passing no sync listener.
 */
package app.gallery.data;

import app.media.sync.LocalMediaSynchronizer;

public class CacheClearCallback implements LocalMediaSynchronizer.SyncCallback {

    public final DataRepository owner;

    public CacheClearCallback(DataRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.loadMedia((MediaStoreSynchro.SyncListener) null);
    }
}
