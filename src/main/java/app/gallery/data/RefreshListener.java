/*
 * When the media store sync completes, puts the owner's loader on its resumed listener and the
 * media store on its paused listener.
 */
package app.gallery.data;

public class RefreshListener implements MediaStoreSynchro.SyncListener {

    public final DataRepository owner;

    public RefreshListener(DataRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onSyncComplete() {
        DataRepository.getLoader(owner).setListener(DataRepository.getResumedListener(owner));
        DataRepository.getMediaStore(owner).setObserver(DataRepository.getPausedListener(owner));
    }
}
