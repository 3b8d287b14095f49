/*
 * Opens the detail fragment each time the observed item changes, passing the item when it is
 * present and detail action code 7 in a new bundle.
 */
package app.gallery.listeners;

import android.arch.lifecycle.Observer;

import android.os.Bundle;

import com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class DetailActionObserver implements Observer<MediaItem> {

    private final WelneNorDetailActivity activity;

    public DetailActionObserver(WelneNorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(MediaItem item) {
        Bundle args = new Bundle();
        // A null item still opens the fragment, just with no "args-item" entry.
        if (item != null) {
            args.putParcelable("args-item", item);
        }
        args.putInt("args-detail-action", 7);
        activity.showDetailFragment(args);
    }
}
