/*
 * Private toolbar menu handler: only the select action does anything, toggling selection mode, and
 * every item returns true so the click is consumed.
 */
package app.welnenor.ui;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.media.gallery.core.GalleryIds;

public class PrivateMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final PrivateFragment fragment;

    public PrivateMenuItemClickListener(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == GalleryIds.welnenor_private_action_select) {
            fragment.toggleSelectMode();
        }
        return true;
    }
}
