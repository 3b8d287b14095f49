/*
 * Confirm handler for moving selected favorites to the private album. The stored private password
 * decides the path: when one is found, the selection is moved and the menu refreshed; when none is
 * found, a sign-in PrivateFragment is pushed instead.
 */
package app.welnenor.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

import app.welnenor.R;

public class MoveToPrivateListener implements DialogInterface.OnClickListener {
    public final FavoritesMenuListener owner;

    public MoveToPrivateListener(FavoritesMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (FavoritesFragment.getPendingTransitionName(owner.owner) == null) {
            // Fills the fragment's pendingTransitionName from the "key_prefs_private_password"
            // preference only when it is still null, so a value already held is kept.
            FavoritesFragment.setPendingTransitionName(owner.owner, FavoritesFragment.getPrefs(owner.owner).getString("key_prefs_private_password", null));
        }
        if (FavoritesFragment.getPendingTransitionName(owner.owner) != null) {
            FavoritesFragment.getSelectionManager(owner.owner).moveSelectedToPrivate();
            FavoritesFragment.refreshMenu(owner.owner);
        } else {
            // Still null means no password is stored. The PrivateFragment is added with back-stack
            // name "favorite2Private" so Back returns here, and commitAllowingStateLoss lets the
            // commit proceed even after state is saved.
            final FragmentTransaction ft = owner.owner.getFragmentManager().beginTransaction();
            PrivateFragment fragment = PrivateFragment.newJustSignInstance();
            ft.add(R.id.welnenor_main_fragment_container, fragment);
            ft.addToBackStack("favorite2Private");
            ft.commitAllowingStateLoss();
        }
    }
}
