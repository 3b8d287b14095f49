/*
 * Runs with each media list submitted to a DetailFragment's adapter: while the controls flag is
 * set it clears it and jumps the pager, without animation, to the page index or, once after a
 * restore, to the saved position, then writes the page counter.
 */
package app.welnenor.ui;

public class PageUpdater implements Runnable {
    public final LiveDataMediaListObserver observer;


    public PageUpdater(LiveDataMediaListObserver observer) {
        this.observer = observer;
    }


    @Override
    public void run() {
        if (DetailFragment.isControlsVisible(observer.owner)) {
            DetailFragment.setControlsVisible(observer.owner, false);

            if (!DetailFragment.isRestoredState(observer.owner)) {
                DetailFragment.getPager(observer.owner).setCurrentItem(DetailFragment.getPageIndex(observer.owner),
                        false);
            } else {
                DetailFragment.setRestoredState(observer.owner, false);
                DetailFragment.getPager(observer.owner).setCurrentItem(DetailFragment.getSavedPosition(observer.owner),
                        false);
            }
        }

        // Shows a one-based counter over lastPosition: current item 2 of 10 gives 3/10.
        int index = DetailFragment.getPager(observer.owner).getCurrentItem() + 1;
        DetailFragment.getPageText(observer.owner).setText(index + "/" +
                DetailFragment.getLastPosition(observer.owner));
    }
}
