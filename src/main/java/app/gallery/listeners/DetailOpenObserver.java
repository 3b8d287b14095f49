/*
 * Opens the detail fragment for each observed item, passing the item when it is non-null, the
 * intent given at construction, and detail action code 1.
 */
package app.gallery.listeners;

import android.arch.lifecycle.Observer;

import android.content.Intent;
import android.os.Bundle;

import com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class DetailOpenObserver implements Observer<MediaItem> {

    private final WelneNorDetailActivity activity;
    private final Intent intent;

    public DetailOpenObserver(WelneNorDetailActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onChanged(MediaItem item) {
        Bundle args = new Bundle();
        // A null item still opens the fragment, only without the item argument.
        if (item != null) {
            args.putParcelable("args-item", item);
        }
        // The same intent object is passed on every change.
        args.putParcelable("intent-package-action", intent);
        args.putInt("args-detail-action", 1);
        activity.showDetailFragment(args);
    }
}
