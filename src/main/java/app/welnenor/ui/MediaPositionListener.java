/*
 * Copies each reported int value into the detail presenter's page index, which MediaListObserver
 * uses modulo 100000 as the start page.
 */
package app.welnenor.ui;

import app.gallery.data.IntListener;

public class MediaPositionListener implements IntListener {
    public final DetailFragment presenter;

    public MediaPositionListener(DetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(int currData) {
        presenter.setPageIndex(currData);
    }
}
