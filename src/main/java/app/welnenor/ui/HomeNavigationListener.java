/*
 * Turns a bottom-navigation selection into a ViewPager page by finding the item id's index in
 * MainFragment's tab id array.
 */
package app.welnenor.ui;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

public class HomeNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainFragment homeFragment;

    public HomeNavigationListener(MainFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // An id at index 1 moves the pager to page 1 with smooth scrolling and returns true. An
        // unknown id returns false and leaves the pager where it is.
        for (int i = 0; i < MainFragment.getTabIds(homeFragment).length; i++) {
            if (itemId == MainFragment.getTabIds(homeFragment)[i]) {
                MainFragment.getViewPager(homeFragment).setCurrentItem(i, true);
                return true;
            }
        }
        return false;
    }
}
