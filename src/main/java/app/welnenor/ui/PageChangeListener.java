/*
 * Forwards each progress value from the IntListener callback to the owning DetailFragment as its
 * current page index.
 */
package app.welnenor.ui;

import app.gallery.data.IntListener;

public class PageChangeListener implements IntListener{
    
    public final DetailFragment owner;

    public PageChangeListener(DetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onProgress(int progress) {
        DetailFragment.setPageIndex(owner, progress);
    }
}
