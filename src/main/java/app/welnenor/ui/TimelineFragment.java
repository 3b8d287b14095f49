/*
 * Shows the media timeline as a grid: paged, classified items from a view model are observed and
 * fed to a gallery adapter, which also serves as the selection state for the media presenter.
 * Clicks go to the parent fragment, which must implement ItemClickListener. The root view is
 * cached and the grid is set up once per instance. The first visible position is saved and
 * restored across state loss, and is exposed with a pending-scroll flag through static accessors.
 * A pick result scrolls to the returned item if it is off screen, around a postponed enter
 * transition.
 */
package app.welnenor.ui;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Fade;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.welnenor.core.MediaPresenter;
import app.gallery.R;
import app.gallery.adapter.GalleryAdapter;
import app.gallery.adapter.ItemClickListener;
import app.gallery.info.BaseMediaItem;
import app.gallery.widget.GalleryItemDecoration;
import app.gallery.widget.SelectionTouchListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;
import com.fenvaro.lib.welnenor.widget.MyGridLayoutManager;

public class TimelineFragment extends Fragment implements MediaPresenter.SelectionGroupProvider, ItemClickListener, TransitionHost {

    private GalleryAdapter mediaAdapter;
    /**
     * Created in the constructor so it exists when onAttach builds the adapter with it.
     */
    private DiffUtil.ItemCallback<BaseMediaItem> diffCallback;
    private ItemClickListener hostListener;
    private SelectionTouchListener touchListener;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private View rootView;
    /**
     * Guards onViewCreated so the grid is wired once, even though the cached root view is returned
     * on every onCreateView.
     */
    private boolean initialized = false;
    /**
     * Holds NO_POSITION until a saved state supplies a position.
     */
    private int firstVisiblePosition = RecyclerView.NO_POSITION;
    /**
     * Set when a saved position is restored, and cleared on every pick result.
     */
    private Boolean pendingScroll = false;

    public TimelineFragment() {
        diffCallback = new MediaDiffCallback(this);
    }

    public static GalleryAdapter getAdapter(TimelineFragment fragment) {
        return fragment.mediaAdapter;
    }

    public static Boolean getPendingScroll(TimelineFragment fragment) {
        return fragment.pendingScroll;
    }

    public static int getFirstVisiblePosition(TimelineFragment fragment) {
        return fragment.firstVisiblePosition;
    }

    public static GridLayoutManager getLayoutManager(TimelineFragment fragment) {
        return fragment.layoutManager;
    }

    public static RecyclerView getRecyclerView(TimelineFragment fragment) {
        return fragment.recyclerView;
    }

    /**
     * Returns the value it stored, so callers can set and test it in one expression.
     */
    public static Boolean setPendingScroll(TimelineFragment fragment, Boolean pendingScroll) {
        fragment.pendingScroll = pendingScroll;
        return pendingScroll;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The adapter is made before any view exists, so it and its data survive view recreation.
        mediaAdapter = new GalleryAdapter(context, diffCallback);
        mediaAdapter.setClickListener(this);

        Fragment fragment = getParentFragment();
        // A parent that is not an ItemClickListener, or no parent at all, fails at once with
        // ClassCastException.
        if (fragment instanceof ItemClickListener) {
            hostListener = (ItemClickListener) fragment;
        } else {
            throw new ClassCastException("Host Fragment must impl OnMediaClickListener.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitTransition(new Fade());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the inflated view keeps the same RecyclerView across view recreation, which is
        // why setup below runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.welnenor_fragment_timeline, null);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (layoutManager != null) {
            // The position is saved only once the grid exists; before that the key is absent.
            outState.putInt("firstVisibleItem", layoutManager.findFirstVisibleItemPosition());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 恢复保存的滚动位置
        if (savedInstanceState != null) {
            pendingScroll = true;
            firstVisiblePosition = savedInstanceState.getInt("firstVisibleItem");
        }

        if (initialized) {
            return;
        }
        initialized = true;
        recyclerView = view.findViewById(R.id.welnenor_timeline_recyclerView);

        // The initial span count of 4 is replaced by the adapter's own count, and the adapter's
        // lookup decides each item's span size.
        layoutManager = new MyGridLayoutManager(getContext(), 4);
        layoutManager.setSpanCount(mediaAdapter.getSpanCount());
        layoutManager.setSpanSizeLookup(mediaAdapter.createSpanSizeLookup());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        // Glide preloads images for up to 20 items ahead of scrolling, with the adapter supplying
        // both the models and their sizes.
        RecyclerViewPreloader preloader = new RecyclerViewPreloader<>(Glide.with(this),
                mediaAdapter, mediaAdapter, 20);
        recyclerView.addOnScrollListener(preloader);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        GalleryItemDecoration itemDecoration = new GalleryItemDecoration(mediaAdapter);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mediaAdapter);

        ClassifiedViewModel viewModel = ViewModelProviders.of(this).get(ClassifiedViewModel.class);
        // Observation is tied to this fragment's lifecycle, and DetailPagedObserver receives each
        // new paged list.
        viewModel.getClassifiedItems().observe(this, new DetailPagedObserver(this));
        // The touch listener is built on the same adapter; long clicks start its selection at the
        // pressed position.
        touchListener = new SelectionTouchListener.Builder(getContext())
                .setAdapter(mediaAdapter)
                .build();
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public MediaPresenter.ItemSelectionState getSelectionState() {
        // The adapter is returned as the selection state, so selection stays with the displayed
        // items.
        return mediaAdapter;
    }

    /********  ItemClickListener接口实现  *********/

    @Override
    public void onItemLongClick(MediaItem item, int position) {
        // Selection starts here before the parent hears of the long click.
        touchListener.startSelection(position);
        if (hostListener != null) {
            hostListener.onItemLongClick(item, position);
        }
    }

    @Override
    public void onViewClick(@NonNull View view, BaseMediaItem... items) {
        if (hostListener != null) {
            hostListener.onViewClick(view, items);
        }
    }

    @Override
    public void onPickResult(int resultCode, Intent data) {
        // The pending-scroll flag is cleared first, whatever the result.
        pendingScroll = false;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The class loader must be set before the parcelable extra is read, or the MediaItem
            // cannot be unmarshalled.
            data.setExtrasClassLoader(MediaItem.class.getClassLoader());
            MediaItem item = data.getParcelableExtra("key-result-shared");
            if (item != null && mediaAdapter != null) {
                int position = mediaAdapter.findSelectedIndex(item);
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // Only a found item outside the visible range causes a scroll: with items 10 to 30
                // on screen, position 45 scrolls and 20 does not, and a negative index is ignored.
                if (position >= 0 && (position < firstVisible || position > lastVisible)) {
                    recyclerView.scrollToPosition(position);
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Postponing holds the activity's enter transition. The forced layout and
                        // the global-layout listener give the scrolled grid a layout pass before
                        // StartTransitionListener runs.
                        activity.supportPostponeEnterTransition();
                        recyclerView.requestLayout();
                        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new StartTransitionListener(this));
                    }
                }
            }
        }
    }

    @Override
    public SharedElementCallback getSharedElementCallback() {
        // A new callback is created on each call.
        return new FavoritesSharedElementCallback(this);
    }

    @Override
    public void setHostActivity(FragmentActivity activity) {

    }

    public static GalleryAdapter getMediaAdapter(TimelineFragment fragment) {
        return fragment.mediaAdapter;
    }

    public static Boolean isPendingScroll(TimelineFragment fragment) {
        return fragment.pendingScroll;
    }
}
