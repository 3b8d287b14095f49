/*
 * Keeps MainFragment's screen in step with the ViewPager. Selecting a page selects the matching
 * bottom-navigation item, points the shared presenter at that page's selection state, and sets the
 * title and which menu items show. HomeNavigationListener drives the pager from the navigation
 * side, so each keeps the other in sync. Pull-to-refresh is switched off while a page is being
 * dragged.
 */
package app.welnenor.ui;

import android.support.v4.view.ViewPager;

import app.welnenor.core.GalleryStrings;
import app.welnenor.core.MediaPresenter;
import app.welnenor.R;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainFragment homeFragment;

    public HomePageChangeListener(MainFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Pull-to-refresh is off while a page is dragged and back on once it settles, so a
        // horizontal swipe cannot start a refresh. Going idle re-enables it as well.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            MainFragment.getRefreshLayout(homeFragment).setEnabled(false);
        } else {
            MainFragment.getRefreshLayout(homeFragment).setEnabled(true);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // The tab id at the same index as the page is selected.
        MainFragment.getBottomNavigation(homeFragment).setSelectedItemId(MainFragment.getTabIds(homeFragment)[i]);
        // A page that provides selection state becomes the presenter's selection target, and its
        // shared-element callback becomes the activity's exit callback. For any other page, the
        // presenter is cleared; the cast picks the ItemSelectionState overload for null.
        if (MainFragment.getFragments(homeFragment).get(i) instanceof MediaPresenter.SelectionGroupProvider) {
            MainFragment.getPresenter(homeFragment).setAdapter(((MediaPresenter.SelectionGroupProvider) MainFragment.getFragments(homeFragment).get(i)).getSelectionState());
            homeFragment.getActivity().setExitSharedElementCallback(((TransitionHost) MainFragment.getFragments(homeFragment).get(i)).getSharedElementCallback());
        } else {
            MainFragment.getPresenter(homeFragment).setAdapter((MediaPresenter.ItemSelectionState) null);
        }

        // On the gallery tab, simple mode shows the album item and hides the timeline item.
        // Otherwise create-album is hidden, select is shown, and camera is shown unless
        // camera-detail mode is on. The album tab mirrors this. Other tab ids leave the title and
        // menu unchanged.
        if (MainFragment.getTabIds(homeFragment)[i] == R.id.welnenor_action_gallery) {
            MainFragment.getTitleView(homeFragment).setText(GalleryStrings.welnenor_title_home_photo);
            if (MainFragment.isSimpleMode(homeFragment)) {
                MainFragment.getAlbumMenuItem(homeFragment).setVisible(true);
                MainFragment.getTimelineMenuItem(homeFragment).setVisible(false);
            } else {
                MainFragment.getCreateAlbumMenuItem(homeFragment).setVisible(false);
                if(MainFragment.isCameraDetailMode(homeFragment))
                    MainFragment.getCameraMenuItem(homeFragment).setVisible(false);
                else
                    MainFragment.getCameraMenuItem(homeFragment).setVisible(true);
                MainFragment.getSelectMenuItem(homeFragment).setVisible(true);
            }
        } else if (MainFragment.getTabIds(homeFragment)[i] == R.id.welnenor_action_album) {
            MainFragment.getTitleView(homeFragment).setText(GalleryStrings.welnenor_title_home_album);
            if (MainFragment.isSimpleMode(homeFragment)) {
                MainFragment.getTimelineMenuItem(homeFragment).setVisible(true);
                MainFragment.getAlbumMenuItem(homeFragment).setVisible(false);
            } else {
                MainFragment.getCreateAlbumMenuItem(homeFragment).setVisible(true);
                MainFragment.getCameraMenuItem(homeFragment).setVisible(false);
                MainFragment.getSelectMenuItem(homeFragment).setVisible(false);
            }
        }
    }
}
