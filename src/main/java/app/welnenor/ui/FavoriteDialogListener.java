/*
 * Passes a dialog choice to the data repository for one media item, together with the main
 * fragment's last path.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

import app.gallery.data.DataRepository;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class FavoriteDialogListener implements DialogInterface.OnClickListener {

    private final MainFragment host;
    private final MediaItem item;

    public FavoriteDialogListener(MainFragment host, MediaItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choice 0 uses the listener variant and choice 1 the plain one; any other value does
        // nothing.
        if (which == 0) {
            DataRepository.getInstance().runAsyncWithListener(MainFragment.getLastPath(host), item);
        } else if (which == 1) {
            DataRepository.getInstance().runAsync(MainFragment.getLastPath(host), item);
        }
    }
}
