/*
 * Feeds the video-edit picker's view pager with that fragment's prebuilt picker fragments and tab
 * titles, reading both by position through its static accessors.
 */
package app.welnenor.ui;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class PickerPagerAdapter extends FragmentStatePagerAdapter {

    private final VideoEditPickerFragment parent;

    public PickerPagerAdapter(VideoEditPickerFragment fragment, FragmentManager fm) {
        super(fm);

        parent = fragment;
    }
    @Override
    public int getCount() {
        return VideoEditPickerFragment.getPickers(parent).size();
    }

    /**
     * Because the body is empty, pages that leave the offscreen range are never removed by this
     * adapter and keep their state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Fragment getItem(int i) {

        return (Fragment) VideoEditPickerFragment.getPickers(parent).get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same positions as pages, so the title list must be at least as
        // long as the picker list.
        return (CharSequence) VideoEditPickerFragment.getTabTitles(parent).get(position);
    }
}
