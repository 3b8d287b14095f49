/*
 * Hosts three media picker fragments, built with types 2, 1 and 0, behind tabs in a view pager.
 * When the arguments ask for media type 2, a fourth single picker of type 2 is shown alone instead
 * of the tabs. Titles are read in onAttach and pickers are built in onViewCreated, where a
 * PickerPagerAdapter reads both through the static accessors. As a MediaItemListener, it passes
 * each added, removed or clear event on to every picker so their views stay in step.
 */
package app.welnenor.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.gallery.R;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class VideoEditPickerFragment extends Fragment implements MediaItemListener {

    /**
     * Stays 0 unless arguments exist; arguments without the key give -1. Only the value 2 changes
     * the layout.
     */
    private int mediaType = 0;
    private List<String> tabTitles;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private FrameLayout singleLayout;

    private MediaItemListener pickerType2;
    private MediaItemListener pickerType1;
    private MediaItemListener pickerType0;
    private MediaItemListener singlePicker;

    /**
     * Holds the same instances as the three type fields, in tab order; the pager adapter pages
     * through this list.
     */
    private List<SortMediaFragment> pickers;

    public VideoEditPickerFragment() {
        pickers = new ArrayList<>();
    }

    public static List getPickers(VideoEditPickerFragment fragment) {
        return fragment.pickers;
    }

    public static List getTabTitles(VideoEditPickerFragment fragment) {
        return fragment.tabTitles;
    }

    @Override
    public void clear() {
        // The three tab pickers are called without a null check, so clear expects onViewCreated to
        // have run; the single picker exists only for media type 2.
        pickerType2.clear();
        pickerType1.clear();
        pickerType0.clear();

        if(singlePicker != null){
            singlePicker.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Titles are added in the order of the pickers list, positions 0 to 2, so each tab's title
        // matches its page.
        tabTitles = new ArrayList<>();
        tabTitles.add(context.getResources().getString(R.string.welnenor_video_edit_picker_video));
        tabTitles.add(context.getResources().getString(R.string.welnenor_video_edit_picker_photo));
        tabTitles.add(context.getResources().getString(R.string.welnenor_video_edit_picker_all));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mediaType = bundle.getInt("key-media-type",-1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welnenor_fragment_video_edit_picker,container,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pickerType2 = null;
        pickerType1 = null;
        pickerType0 = null;
        singlePicker = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tabLayout = view.findViewById(R.id.welnenor_video_picker_tab);
        viewPager = view.findViewById(R.id.welnenor_video_picker_view_pager);

        // Each onViewCreated builds fresh picker instances, replacing those from any earlier view.
        pickerType2 = SortMediaFragment.newInstance(2,true);
        pickerType1 = SortMediaFragment.newInstance(1,true);
        pickerType0 = SortMediaFragment.newInstance(0,true);
        singleLayout = view.findViewById(R.id.welnenor_video_picker_single_layout);

        if(mediaType == 2){// 仅视频
            // The tabs and pager are hidden, yet the pager below still gets its adapter and three
            // pages.
            singleLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);

            // The single picker goes into the child fragment manager, replacing any earlier one.
            // commitAllowingStateLoss avoids an exception once state is saved.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            singlePicker = SortMediaFragment.newInstance(2,true);
            fragmentTransaction.replace(R.id.welnenor_video_picker_single_layout, (Fragment) singlePicker);
            fragmentTransaction.commitAllowingStateLoss();
        }

        // Clearing first stops a recreated view from adding a second set of pages.
        pickers.clear();
        pickers.add((SortMediaFragment) pickerType2);
        pickers.add((SortMediaFragment) pickerType1);
        pickers.add((SortMediaFragment) pickerType0);

        PickerPagerAdapter myPagerAdapter = new PickerPagerAdapter(this,getChildFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        // A limit of 3 with three pages keeps every page alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // The tabs take their labels from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onItemAdded(MediaItem item) {
        // Every picker, visible or not, receives the change so each one's view reflects it.
        pickerType2.onItemAdded(item);
        pickerType1.onItemAdded(item);
        pickerType0.onItemAdded(item);
        if(singlePicker != null){
            singlePicker.onItemAdded(item);
        }
    }

    @Override
    public void onItemRemoved(MediaItem item) {
        // Removal mirrors onItemAdded, including the null check for the single picker.
        pickerType2.onItemRemoved(item);
        pickerType1.onItemRemoved(item);
        pickerType0.onItemRemoved(item);
        if(singlePicker != null){
            singlePicker.onItemRemoved(item);
        }
    }
}
