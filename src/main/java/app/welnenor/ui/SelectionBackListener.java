/*
 * Back-navigation click for the favorites screen: in selection mode it calls
 * FavoritesFragment.refreshMenu, otherwise it pops the fragment back stack.
 */
package app.welnenor.ui;

import android.view.View;

public class SelectionBackListener implements View.OnClickListener {
    public final FavoritesFragment owner;

    public SelectionBackListener(FavoritesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (FavoritesFragment.getSelectionManager(owner).isSelectMode()) {
            FavoritesFragment.refreshMenu(owner);
        } else {
            owner.getFragmentManager().popBackStack();
        }
    }
}
