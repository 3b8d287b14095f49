/*
 * Forwards each reported int value to DetailFragment.setPageIndex on the owning fragment, so
 * progress reports become its stored page index.
 */
package app.welnenor.ui;

import app.gallery.data.IntListener;

public class CountListenerImpl implements IntListener {
    public final DetailFragment owner;

    public CountListenerImpl(DetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int value) {
        DetailFragment.setPageIndex(owner, value);
    }
}
