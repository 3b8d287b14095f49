/*
 * Shows the available layout icons for a given photo count as pages of eight in a ViewPager and
 * reports which icon was tapped. newInstance stores the count as an argument, onCreate reads it
 * back, and onCreateView loads the icon drawables through getLayoutIcons into a
 * LayoutPagerAdapter. Taps reach the host activity through IconClickListener, which requires the
 * activity attached in onAttach to implement OnLayoutSelectedListener.
 */
package app.grid.edit;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
Fragment to display a horizontal scrollable view of grid layouts.
 */
public class GridLayoutFragment extends Fragment {

    /**
     * Context, resources and pager are assigned in onCreateView, not at construction.
     */
    public Context context;
    public Resources resources;
    /**
     * Stays 0 when no arguments were set, which yields an empty icon list.
     */
    public int layoutCount;
    public ViewPager pager;
    public OnLayoutSelectedListener listener;

    public interface OnLayoutSelectedListener {
        void onLayoutSelected(int pos);
    }

    public static OnLayoutSelectedListener getListener(GridLayoutFragment fragment) {
        return fragment.listener;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // An activity that does not implement OnLayoutSelectedListener throws ClassCastException
        // here.
        this.listener = (OnLayoutSelectedListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            layoutCount = args.getInt("layout_count", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Without a container, the fragment has no UI.
        if (container == null) {
            return null;
        }

        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.grid_edit_layoutparams_panel, container, false);

        this.context = rootView.getContext();
        this.resources = this.context.getResources();
        this.pager = rootView.findViewById(R.id.layout_viewpager);
        this.pager.setBackgroundColor(Color.parseColor("#1a1a1a"));

        List<Integer> list = getLayoutIcons(this.resources, this.layoutCount);

        LayoutPagerAdapter adapter = new LayoutPagerAdapter(this.context, list);
        this.pager.setAdapter(adapter);

        return rootView;
    }

    /// Creates the \c GridLayoutFragment with the given layout count as argument
    public static GridLayoutFragment newInstance(int layoutCount) {
        GridLayoutFragment instance = new GridLayoutFragment();

        Bundle args = new Bundle();
        args.putInt("layout_count", layoutCount);
        instance.setArguments(args);

        return instance;
    }

    /// Returns a list of drawable resource IDs for layout icons.
    public static List<Integer> getLayoutIcons(Resources resources, int layoutCount) {
        List<Integer> list = new ArrayList<>();

        // The outer typed array holds one inner array per photo count, starting at count 2; the
        // inner arrays list drawable ids.
        TypedArray allIconsIds = resources.obtainTypedArray(GridIconIds.editer_grid_layout_icons_for_count);
        TypedArray someIconsIds;

        // Counts of 0 or 1 return an empty list; a count of 3 opens the outer entry at index 1.
        if (layoutCount > 1) {
            someIconsIds = resources.obtainTypedArray(allIconsIds.getResourceId(layoutCount - 2, 0));
            for (int i = 0; i < someIconsIds.length(); ++i) {
                list.add(someIconsIds.getResourceId(i, 0));
            }
            // Each typed array is recycled once its ids have been copied into the list; the outer
            // one is recycled last.
            someIconsIds.recycle();
        }
        allIconsIds.recycle();

        return list;
    }

    /**
     * Splits the icon list into pages that each hold up to eight icons and tracks which single
     * icon is shown as selected across all pages.
     */
    class LayoutPagerAdapter extends PagerAdapter {
        public int pageCount;
        public int[] iconIds;
        public List<Integer> layouts;
        public View selectedView;
        public int itemCount;
        public int currentPage;
        public LayoutInflater inflater;

        public LayoutPagerAdapter(Context context, List<Integer> iconDrawables) {
            this.pageCount = 0;
            // View ids of the eight icon slots in one page layout, in fill order.
            this.iconIds = new int[] {
                    R.id.icon_1, R.id.icon_2, R.id.icon_3, R.id.icon_4,
                    R.id.icon_5, R.id.icon_6, R.id.icon_7, R.id.icon_8
            };

            this.itemCount = 0;
            this.currentPage = 0;
            this.layouts = iconDrawables;
            this.inflater = LayoutInflater.from(context);

            this.itemCount = layouts.size();

            // Rounds the page count up: 10 icons give 10/8 + 1 = 2 pages, 16 give exactly 2, and 0
            // give none.
            if (itemCount % iconIds.length != 0) {
                pageCount = itemCount / iconIds.length + 1;
            } else {
                pageCount = itemCount / iconIds.length;
            }
        }

        // Fragment that owns this adapter
        GridLayoutFragment getFragment() {
            return GridLayoutFragment.this;
        }

        public View getSelectedView() {
            return selectedView;
        }

        public View setSelectedView(View view) {
            selectedView = view;
            return view;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view serves as its own key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Page p starts at item p*8, so page 1 shows items 8 to 15.
            int start = position * iconIds.length;

            View pagerItem = this.inflater.inflate(R.layout.grid_edit_layout_icon_item, null);


            for (int i = 0; i < iconIds.length; ++i) {

                // The last page may be partly filled; its unused slots keep the layout's defaults.
                if (start + i >= itemCount) {
                    break;
                }

                bindIcon(pagerItem, i, start + i);
            }

            container.addView(pagerItem);

            return pagerItem;
        }

        /**
         * Item 0 becomes selected whenever its page is built, so re-creating the first page moves
         * the highlight back to it.
         */
        public final void bindIcon(View pagerItem, int iconIndex, final int itemIndex) {
            ImageView layoutIcon = pagerItem.findViewById(iconIds[iconIndex]);
            layoutIcon.setImageResource(layouts.get(itemIndex));

            // set selected item at 1st icon of 1st page (default)
            if (itemIndex == 0) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }

                selectedView = layoutIcon;
                selectedView.setSelected(true);
            }

            // The listener keeps the overall item index, not the slot index, so clicks report
            // positions in the full layout list.
            layoutIcon.setOnClickListener(new IconClickListener(this, itemIndex));
        }

    }

}
