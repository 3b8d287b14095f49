/*
 * Shows the media items of one album in a grid, where the user can select items, act on them, or
 * open one in a detail screen. onCreate reads the arguments written by newInstance and builds a
 * MediaPresenter and a MediaGridAdapter. It also picks the receiver of item clicks from the action
 * code. onStart subscribes to the album's items through ClassifiedViewModel, and onStop clears
 * that subscription. onViewCreated wires the toolbars and selection views once. setSelectionMode
 * keeps the presenter and both selection bars in step, and the static accessors let the helper
 * listener classes that hold this fragment read and change its state.
 */
package app.welnenor.ui;

import io.reactivex.disposables.CompositeDisposable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity;
import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;
import com.fenvaro.lib.welnenor.widget.SelectedControllerBottomView;
import com.fenvaro.lib.welnenor.widget.SelectedControllerTopView;

import app.welnenor.core.MediaPresenter;
import app.welnenor.R;
import app.gallery.adapter.ItemClickListener;
import app.gallery.adapter.MediaGridAdapter;
import app.gallery.data.DataRepository;
import app.gallery.info.BaseMediaItem;
import android.arch.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

/**
 * 相簿详情
 * Use the {@link AlbumChildrenFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AlbumChildrenFragment extends Fragment implements MediaPresenter.MediaSelectionListener, MediaPresenter.ItemClickListener, ItemClickListener, BackHandler, TransitionHost {

    /**
     * Action code from the arguments. Codes 0 and 1 show the toolbar with the album name. Codes 1
     * and 2 send item clicks to the host activity and give the presenter no adapter. Code 2 also
     * forces media type 0 when loading.
     */
    public int childrenAction = 0;
    public AlbumItem album;
    /**
     * Makes onViewCreated wire the views only once, because onCreateView hands back the same
     * cached rootView each time.
     */
    public boolean viewInitialized = false;
    /**
     * Intent from the arguments. Its action decides simple mode, its extras supply the media type
     * and editor intents, and it is passed on to the detail screen.
     */
    public Intent packageIntent;
    public GridLayoutManager layoutManager;
    public MediaPresenter presenter;
    public MediaGridAdapter adapter;
    /**
     * Holds the album-items subscription made in onStart. onStop clears it, so each start
     * subscribes again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Toolbar selectToolbar;
    public SelectedControllerTopView topSelectionView;
    public SelectedControllerBottomView bottomSelectionView;

    /**
     * Position read from saved state in onViewCreated, together with restoring set to true.
     * NO_POSITION means there is nothing to scroll back to.
     */
    public int firstVisiblePosition = RecyclerView.NO_POSITION;
    public Boolean restoring = false;
    public View rootView;

    public boolean simpleMode = false;
    /**
     * Starts as true and changes only through the static setDeletePermanently.
     */
    public boolean deletePermanently = true;
    /**
     * Time of the last accepted item click, in milliseconds. onViewClick ignores clicks that come
     * within 1000 ms of it.
     */
    public long lastClickTime;

    public DiffUtil.ItemCallback<MediaItem> mediaDiffCallback = new MediaIdDiffCallback(this);

    public Toolbar.OnMenuItemClickListener menuItemListener = new AlbumPickMenuListener(this);

    public AlbumChildrenFragment() {
        // Required empty public constructor
    }

    /**
     * Static accessors for helper classes that hold this fragment. Each setter returns the value
     * it was given.
     */
    public static boolean isDeletePermanently(AlbumChildrenFragment fragment) {
        return fragment.deletePermanently;
    }

    public static MediaPresenter getPresenter(AlbumChildrenFragment fragment) {
        return fragment.presenter;
    }

    public static boolean isSimpleMode(AlbumChildrenFragment fragment) {
        return fragment.simpleMode;
    }

    public static MediaGridAdapter getAdapter(AlbumChildrenFragment fragment) {
        return fragment.adapter;
    }

    public static Boolean getRestoring(AlbumChildrenFragment fragment) {
        return fragment.restoring;
    }

    public static int getFirstVisiblePosition(AlbumChildrenFragment fragment) {
        return fragment.firstVisiblePosition;
    }

    public static GridLayoutManager getLayoutManager(AlbumChildrenFragment fragment) {
        return fragment.layoutManager;
    }

    public static boolean setDeletePermanently(AlbumChildrenFragment fragment, boolean deletePermanently) {
        fragment.deletePermanently = deletePermanently;
        return deletePermanently;
    }

    public static void setSelectionMode(AlbumChildrenFragment fragment, boolean selectionMode) {
        fragment.setSelectionMode(selectionMode);
    }

    public static Boolean setRestoring(AlbumChildrenFragment fragment, Boolean restoring) {
        fragment.restoring = restoring;
        return restoring;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of this fragment.
     */
    public static AlbumChildrenFragment newInstance(int childrenAction, AlbumItem mAlbum, Intent packageIntent) {
        // The values go into the arguments bundle instead of fields, so they survive when the
        // framework recreates the fragment through the empty constructor. onCreate reads them back
        // under the same keys.
        AlbumChildrenFragment fragment = new AlbumChildrenFragment();
        Bundle args = new Bundle();
        args.putInt("args-album-children-action", childrenAction);
        args.putParcelable("args-album", mAlbum);
        args.putParcelable("intent-package-action", packageIntent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Registers with the host only if it is a FragmentHost. onDetach undoes this.
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHost) {
            ((FragmentHost) activity).registerListener(this);
        }
    }

    @Override
    public void onDetach() {
        // Unregisters before super.onDetach, while getActivity still returns the host.
        FragmentActivity activity=getActivity();
        if(activity instanceof FragmentHost)
           ((FragmentHost)activity).unregisterListener(this);
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args!=null){
            album=args.getParcelable("args-album");
            childrenAction=args.getInt("args-album-children-action");
            packageIntent=args.getParcelable("intent-package-action");
            // Simple mode needs this exact action string. A null intent or any other action leaves
            // it false.
            if(packageIntent!=null && "welnenor.intent.action.Simple".equals(packageIntent.getAction()))
                simpleMode=true;
        }

        FragmentActivity activity = getActivity();

        presenter = new MediaPresenter(this);
        adapter = new MediaGridAdapter(getContext(), mediaDiffCallback);
        // For actions 1 and 2, clicks go to the host activity only if it implements
        // ItemClickListener, and the presenter is not given the adapter. Every other action,
        // including 0, handles clicks here and links the adapter to the presenter for selection.
        if (childrenAction == 2 || childrenAction == 1) {
            if (activity instanceof ItemClickListener) {
                adapter.setClickListener((ItemClickListener) activity);
            }
        } else {
            adapter.setClickListener(this);
            presenter.setAdapter(adapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Items load only when an album was passed; without one the grid stays empty.
        if (album != null) {
            ClassifiedViewModel viewModel = ViewModelProviders.of(this).get(ClassifiedViewModel.class);
            int mediaType = 0;
            // The media type comes from the package intent's extra when there is an intent, else
            // from the arguments, with 0 as the default. For example, an intent carrying type 2
            // together with childrenAction 2 still loads type 0.
            if (packageIntent != null) {
                mediaType = packageIntent.getIntExtra("key-media-type", 0);
            } else if (getArguments() != null){
                mediaType = getArguments().getInt("key-media-type");
            }

            if(childrenAction == 2)
                mediaType = 0;

            // The consumer takes each item list. Adding the disposable lets onStop cancel the
            // subscription.
            disposables.add(viewModel.getAlbumMediaItems(mediaType, album).subscribe(new AlbumChildrenListConsumer(this)));
        }
    }

    /**
     * Inflates the layout only on the first call and keeps it in rootView. Later calls return the
     * same view, which is why onViewCreated guards its wiring with viewInitialized.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null)
            rootView = inflater.inflate(R.layout.welnenor_fragment_album_children, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (viewInitialized)
            return;
        viewInitialized = true;

        Toolbar toolbar = view.findViewById(R.id.welnenor_album_children_toolbar);
        toolbar.setNavigationIcon(R.drawable.common_btn_back);
        selectToolbar = view.findViewById(R.id.welnenor_album_children_select_bar);
        // Actions 0 and 1 show the album name with back navigation and attach the selection menu
        // listener. Other actions hide the toolbar.
        if(childrenAction == 0 || childrenAction == 1) {
            toolbar.setTitle(album.getBucketName());
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
            selectToolbar.setOnMenuItemClickListener(menuItemListener);
        }else{
            toolbar.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = view.findViewById(R.id.welnenor_album_children_recyclerView);
        // The span count 4 given here is replaced at once by the adapter's span count.
        layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanCount(adapter.getSpanCount());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        bottomSelectionView = view.findViewById(R.id.welnenor_album_children_bottom);
        bottomSelectionView.setCallback(new BottomActionListener(this));
        topSelectionView = view.findViewById(R.id.welnenor_album_children_top_selected);
        topSelectionView.setCallback(new TopSelectionListener(this));

        // Saved state marks a restore and keeps the first visible position. If the key is missing,
        // getInt gives 0.
        if (savedInstanceState != null) {
            restoring = true;
            firstVisiblePosition = savedInstanceState.getInt("firstVisibleItem");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear() disposes the subscription but leaves the container usable, so the next onStart
        // can add a new one.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // The first back press only leaves selection mode. Otherwise the fragment back stack is
        // popped. Both paths return true, so the host treats back as handled.
        if (presenter.isSelectMode()) {
            setSelectionMode(false);
            return true;
        }
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onViewClick(@NonNull View v, BaseMediaItem... mediaItem) {
        // Debounce. With clicks at 5000 ms and 5600 ms, the second is ignored (600 < 1000) and
        // lastClickTime stays 5000, so a third click at 6000 ms is accepted.
        long currentTime=System.currentTimeMillis();
        if(currentTime-lastClickTime<1000){
            return;
        }
        lastClickTime=currentTime;
        Intent intent = new Intent(getContext(), WelneNorDetailActivity.class);
        Bundle args = new Bundle();
        // Detail action 3. The album and the clicked item are added only when present.
        args.putInt("args-detail-action", 3);
        if (album != null) {
            args.putParcelable("args-album", album);
        }
        if (mediaItem[0] instanceof MediaItem) {
            args.putParcelable("args-item", (MediaItem) mediaItem[0]);
        }

        // With a package intent, its action is changed to Default unless it is Simple; this
        // changes the packageIntent field itself. Its extras are copied and the intent is passed
        // on. Without an intent, the same values are copied from this fragment's arguments.
        if (packageIntent != null) {
            Bundle extras = packageIntent.getExtras();
            if (!"welnenor.intent.action.Simple".equals(packageIntent.getAction())) {
                packageIntent.setAction("welnenor.intent.action.Default");
            }

            if (extras != null) {
                copyIntentExtras(args, extras);
            }

            args.putParcelable("intent-package-action", packageIntent);
        } else {
            Bundle extras=getArguments();
            if(extras!=null){
                copyIntentExtras(args,extras);
            }
        }

        intent.putExtra("args", args);
        // The item's id as text is the transition name that pairs the clicked view with the detail
        // screen's shared element. Request code 1.
        Pair<View, String> pair = Pair.create(v, String.valueOf(((MediaItem)mediaItem[0]).getId()));
        startActivityForResult(intent, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair).toBundle());
    }

    /**
     * The editor intents and the media type are copied only when present. The two light flags are
     * always written and default to true. For example, empty extras give des just
     * key-status-light=true and key-navigation-light=true.
     */
    public final void copyIntentExtras(Bundle des,Bundle extras){
        if (extras.getParcelable("intent-image-editor") != null) {
            des.putParcelable("intent-image-editor", extras.getParcelable("intent-image-editor"));
        }
        if (extras.getParcelable("intent-video-editor") != null) {
            des.putParcelable("intent-video-editor", extras.getParcelable("intent-video-editor"));
        }
        if (extras.get("key-media-type") != null) {
            des.putInt("key-media-type", extras.getInt("key-media-type"));
        }

        des.putBoolean("key-status-light", extras.getBoolean("key-status-light", true));
        des.putBoolean("key-navigation-light", extras.getBoolean("key-navigation-light", true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 3 copies and request 4 moves the selected items into the picked album (as the
        // menu asks for them). Selection mode ends even when no album came back.
        if (resultCode == Activity.RESULT_OK && data != null && (requestCode == 3 || requestCode == 4)) {
            AlbumItem target = data.getParcelableExtra("key-result-pick-album");
            if (target != null) {
                List<MediaItem> items = presenter.getSelectedItems();
                List<MediaItem> list = new ArrayList<>();
                for (MediaItem item : items) {
                    // The clone is taken before the favorite flag is cleared, so the repository
                    // receives each item's earlier state.
                    MediaItem save = item.clone();
                    item.setFavorite(false);
                    list.add(save);
                }

                if (requestCode == 4) {
                    DataRepository.getInstance().moveItemsToAlbum(target, list);
                } else if (requestCode == 3) {
                    DataRepository.getInstance().copyItemListToAlbum(target, list);
                }
            }
            setSelectionMode(false);
        }
    }

    /**
     * Pick results get no handling here. setHostActivity below does nothing either.
     */
    @Override
    public void onPickResult(int code, Intent result) {

    }

    @Override
    public void onItemLongClick(MediaItem mediaItem, int selectedCount) {
        // A long click only enters selection mode, and only if it is not already on. The selected
        // count is not read.
        if (!presenter.isSelectMode()) {
            setSelectionMode(true);
        }
    }

    @Override
    public void onSelectionChanged() {
        // Passes the selected count as both the selected and the total count.
        // onSelectionCountChanged instead passes the real total.
        int selectedCount = presenter.getSelectedItems().size();
        topSelectionView.setSelectedCount(selectedCount, selectedCount);
        bottomSelectionView.setSelectedItems(presenter.getSelectedItems());
    }

    /**
     * The presenter changes mode first, then the bottom bar and the select toolbar are shown or
     * hidden together. Both views are set in onViewCreated, so this must not run before the view
     * exists.
     */
    public final void setSelectionMode(boolean selectionMode) {
        presenter.setSelectionMode(selectionMode);
        bottomSelectionView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        selectToolbar.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelectionCountChanged(int selectCount, int totalCount) {
        topSelectionView.setSelectedCount(selectCount, totalCount);
        bottomSelectionView.setSelectedItems(presenter.getSelectedItems());
        // The menu is cleared every time and inflated only while at least one item is selected, so
        // entries never pile up. With zero selected, the toolbar shows no actions.
        if (selectCount > 0){
            selectToolbar.getMenu().clear();
            selectToolbar.inflateMenu(R.menu.welnenor_menu_album_children_selected);
        }else {
            selectToolbar.getMenu().clear();
        }
    }

    @Override
    public void setHostActivity(FragmentActivity activity) {

    }

    /**
     * Returns no shared-element callback for the host to install.
     */
    @Override
    public SharedElementCallback getSharedElementCallback() {
        return null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the first visible grid position under the key that onViewCreated reads.
        outState.putInt("firstVisibleItem", layoutManager.findFirstVisibleItemPosition());
    }

    /**
     * Same value as isSimpleMode.
     */
    public static boolean getSimpleMode(AlbumChildrenFragment fragment) {
        return fragment.simpleMode;
    }
}
