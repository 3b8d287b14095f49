/*
 * Reacts to each new media list for a DetailFragment by toggling the empty-state text, bottom bar
 * and toolbar menu on emptiness, then hands the list to the adapter with a PageUpdater.
 */
package app.welnenor.ui;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

public class LiveDataMediaListObserver implements Observer<List<MediaItem>> {
    public final DetailFragment owner;

    public LiveDataMediaListObserver(DetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(List<MediaItem> mediaItems) {
        if (mediaItems.size() > 0) {
            DetailFragment.getNoPhotosText(owner).setVisibility(View.GONE);
            DetailFragment.getBottomBar(owner).setVisibility(View.VISIBLE);
        } else {
            DetailFragment.getNoPhotosText(owner).setVisibility(View.VISIBLE);
            DetailFragment.getBottomBar(owner).setVisibility(View.INVISIBLE);
            DetailFragment.getToolbar(owner).getMenu().clear();
        }

        // The size is stored before submitting, so PageUpdater's counter shows the new total.
        DetailFragment.setLastPosition(owner, mediaItems.size());
        DetailFragment.getLiveDataAdapter(owner).submitItems(mediaItems, new PageUpdater(this));
    }
}
