/*
 * Positive button of the move-to-private dialog. If the presenter has no media key, it loads the
 * private password from preferences. With a key, it updates the selected item through
 * DataRepository; without one, it opens a PrivateFragment from newJustSignInstance over the
 * details container.
 */
package app.welnenor.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

import app.media.gallery.core.GalleryIds;
import app.gallery.data.DataRepository;

public class PrivateMoveConfirmListener implements DialogInterface.OnClickListener {
    public final DetailMenuItemClickListener parent;

    public PrivateMoveConfirmListener(DetailMenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.presenter.getMediaKey() == null) {
            // The preference value is cached on the presenter, so later confirmations skip the
            // lookup.
            parent.presenter.setMediaKey(parent.presenter.getPreferences().getString("key_prefs_private_password", null));
        }
        if (parent.presenter.getMediaKey() != null) {
            DataRepository.getInstance().updateItems(parent.presenter.getSelectedItem());
        } else {
            FragmentTransaction transaction = parent.presenter.getFragmentManager().beginTransaction();
            PrivateFragment fragment = PrivateFragment.newJustSignInstance();
            transaction.add(GalleryIds.welnenor_details_fragment_container, fragment);
            // The transaction joins the back stack as details2Private, and commitAllowingStateLoss
            // lets it commit even after the activity state is saved.
            transaction.addToBackStack("details2Private");
            transaction.commitAllowingStateLoss();
        }
    }
}
