/*
 * Recycle-bin screen: a grid of media items with long-press and drag selection, plus recover and
 * delete actions. onCreate makes the MediaPresenter before any view exists; onViewCreated builds
 * the adapter, grid and touch listener, hands the adapter to the presenter, and observes
 * LocalViewModel media through RecycleBinObserver. Recover and delete open confirmation dialogs
 * whose listeners act on the presenter's selection and then leave select mode. A tap opens the
 * detail activity. Static accessors give the listener classes access to private state such as
 * restoring and firstVisibleItem.
 */
package app.welnenor.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.welnenor.core.GalleryStrings;
import app.welnenor.core.MediaPresenter;
import app.welnenor.R;
import app.gallery.adapter.MediaListGridAdapter;
import app.gallery.adapter.ItemClickListener;
import app.gallery.info.BaseMediaItem;
import app.gallery.widget.SelectionTouchListener;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;
import com.fenvaro.lib.welnenor.widget.SelectedControllerTopView;

public class RecycleBinFragment extends Fragment implements MediaPresenter.MediaSelectionListener, MediaPresenter.ItemClickListener, BackHandler, ItemClickListener, View.OnClickListener {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public SelectionTouchListener selectionTouchListener;
    public MediaListGridAdapter<MediaItem> adapter;
    /**
     * Created with the fragment and passed to the adapter in onViewCreated, so the adapter's list
     * diffing uses this callback.
     */
    public DiffUtil.ItemCallback<MediaItem> diffCallback = new RecycleBinDiffCallback(this);
    public GridLayoutManager layoutManager;
    public Toolbar selectBar;
    public TextView hintView;
    public TextView emptyView;
    public LinearLayout bottomBar;
    public TextView recoverButton;
    public TextView deleteButton;
    public SelectedControllerTopView selectedController;
    public MediaPresenter selectionManager;
    /**
     * Time of the last accepted item tap, used to debounce onViewClick.
     */
    public long lastClickTime;
    public Intent intent;

    // Accessors used by the fragment's listener classes
    public static MediaPresenter getSelectionManager(RecycleBinFragment fragment) {
        return fragment.selectionManager;
    }

    /**
     * Only flips select mode, so after a recover or delete it takes the screen out of select mode.
     */
    public static void refreshSelectionBar(RecycleBinFragment fragment) {
        fragment.toggleSelectMode();
    }

    public static MediaListGridAdapter<MediaItem> getAdapter(RecycleBinFragment fragment) {
        return fragment.adapter;
    }

    public static Toolbar getToolbar(RecycleBinFragment fragment) {
        return fragment.toolbar;
    }

    public static TextView getEmptyView(RecycleBinFragment fragment) {
        return fragment.emptyView;
    }

    public static TextView getHintView(RecycleBinFragment fragment) {
        return fragment.hintView;
    }

    public static boolean isRestoring(RecycleBinFragment fragment) {
        return fragment.restoring;
    }

    public static int getFirstVisibleItem(RecycleBinFragment fragment) {
        return fragment.firstVisibleItem;
    }

    public static GridLayoutManager getLayoutManager(RecycleBinFragment fragment) {
        return fragment.layoutManager;
    }

    public static boolean setRestoring(RecycleBinFragment fragment, boolean restoring) {
        fragment.restoring = restoring;
        return restoring;
    }

    /**
     * Keeps the presenter's mode and the visibility of both bars in step: entering select mode
     * shows the bottom bar and select bar, leaving it hides them.
     */
    public final void toggleSelectMode() {
        if (!selectionManager.isSelectMode()) {
            selectionManager.setSelectionMode(true);
            bottomBar.setVisibility(View.VISIBLE);
            selectBar.setVisibility(View.VISIBLE);
        } else {
            selectionManager.setSelectionMode(false);
            bottomBar.setVisibility(View.GONE);
            selectBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHost) {
            ((FragmentHost) activity).registerListener(this);
        }
    }


    @Override
    public boolean onBackPressed() {
        // Back first leaves select mode and needs a second press to pop the fragment. It always
        // reports the event as consumed.
        if (selectionManager.isSelectMode()) {
            toggleSelectMode();
        } else {
            getFragmentManager().popBackStack();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.welnenor_recycleBin_recover) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
            builder.setMessage(GalleryStrings.welnenor_if_recover);
            builder.setNegativeButton(GalleryStrings.welnenor_cancel, null);
            builder.setPositiveButton(GalleryStrings.welnenor_ok, new RecycleBinRecoverListener(this));
            builder.create().show();
        } else if (id == R.id.welnenor_recycleBin_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
            // The prompt is formatted with the selected count, for example 3 selected items gives
            // a message built with 3.
            builder.setMessage(getContext().getString(GalleryStrings.welnenor_if_deleteSelectedPermanently, selectionManager.getSelectedItems().size()));
            builder.setNegativeButton(GalleryStrings.welnenor_cancel, null);
            builder.setPositiveButton(GalleryStrings.welnenor_delete, new RecycleBinDeleteListener(this));
            builder.create().show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists from onCreate on, so onBackPressed and the dialog listeners can use
        // it before the view is built.
        selectionManager = new MediaPresenter(this);
        if (getArguments() != null) {
            // A caller-supplied intent, when present, is later used to pass editor and display
            // options on to the detail screen.
            intent = getArguments().getParcelable("intent-package-action");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welnenor_fragment_recycle_bin, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHost) {
            ((FragmentHost) activity).unregisterListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * -1 until a saved position is restored in onViewCreated.
     */
    public int firstVisibleItem = -1;
    private static final String FIRST_VISIBLE_ITEM_KEY = "firstVisibleItem";

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the first visible adapter position, for example 12 when the grid is scrolled so
        // that item 12 is the top-left cell.
        outState.putInt(FIRST_VISIBLE_ITEM_KEY, layoutManager.findFirstVisibleItemPosition());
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
        toolbar = view.findViewById(R.id.welnenor_recycleBin_toolbar);
        toolbar.setTitle(GalleryStrings.welnenor_title_recycleBin);
        toolbar.setNavigationIcon(R.drawable.common_btn_back);
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        toolbar.setOnMenuItemClickListener(new RecycleBinMenuListener(this));
        recyclerView = view.findViewById(R.id.welnenor_recycleBin_recyclerView);

        adapter = new MediaListGridAdapter<>(getContext(), diffCallback);
        adapter.setListener((ItemClickListener) this);

        // The initial span of 4 is replaced at once by the adapter's own span count.
        layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanCount(adapter.getSpanCount());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The touch listener is built against the same adapter, so drag selection works on the
        // items shown.
        SelectionTouchListener.Builder builder = new SelectionTouchListener.Builder(getContext());
        builder.setAdapter(adapter);
        selectionTouchListener = builder.build();
        recyclerView.addOnItemTouchListener(selectionTouchListener);

        LocalViewModel viewModel = ViewModelProviders.of(this).get(LocalViewModel.class);
        // Observed with the view lifecycle owner, so updates reach RecycleBinObserver only while
        // this view exists.
        viewModel.observeDateMedia((Pair) null).observe(getViewLifecycleOwner(), new RecycleBinObserver(this));
        selectionManager.setAdapter(adapter);

        selectBar = view.findViewById(R.id.welnenor_recycleBin_select_bar);
        selectedController = view.findViewById(R.id.welnenor_recycleBin_top_selected);
        hintView = view.findViewById(R.id.welnenor_recycleBin_hint);
        emptyView = view.findViewById(R.id.welnenor_recycleBin_no_photos);

        bottomBar = view.findViewById(R.id.welnenor_recycleBin_bottomBar);
        recoverButton = view.findViewById(R.id.welnenor_recycleBin_recover);
        deleteButton = view.findViewById(R.id.welnenor_recycleBin_delete);

        recoverButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectedController.setCallback(new SelectAllListener(this));

        // A non-null state means a recreated view; restoring and firstVisibleItem are exposed
        // through the static accessors for the listener classes.
        if (savedInstanceState != null) {
            restoring = true;
            firstVisibleItem = savedInstanceState.getInt(FIRST_VISIBLE_ITEM_KEY);
        }
    }

    @Override
    public void onSelectionChanged() {
        // Example: 2 of 10 items selected gives updateCount(2, 10), with the total taken from the
        // adapter.
        int selectedCount = selectionManager.getSelectedItems().size();
        selectedController.updateCount(selectedCount, adapter.getItemCount());
    }

    @Override
    public void onSelectionCountChanged(int selectedCount, int totalCount) {
        selectedController.updateCount(selectedCount, totalCount);
    }

    @Override
    public void onItemLongClick(MediaItem item, int position) {
        // A long press in select mode starts a drag selection from that position; outside select
        // mode it only enters select mode.
        if (selectionManager.isSelectMode()) {
            selectionTouchListener.startSelection(position);
        } else {
            toggleSelectMode();
        }
    }

    @Override
    public void onViewClick(@NonNull View view, BaseMediaItem... item) {
        // Ignore clicks within one second of the previous one
        long now = System.currentTimeMillis();
        // Example: taps at 0 ms and 600 ms drop the second, while a tap at 1200 ms is accepted and
        // becomes the new reference time.
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        // This local intent is the one started; the field this.intent only supplies values copied
        // into the args bundle.
        Intent intent = new Intent(getContext(), com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity.class);
        Bundle args = new Bundle();
        // Detail action code 6 is the value passed for launches from the recycle bin.
        args.putInt("args-detail-action", 6);
        if (this.intent != null) {
            // The stored intent's action is overwritten before it is put into the arguments.
            this.intent.setAction("welnenor.intent.action.Default");
            args.putParcelable("intent-package-action", this.intent);
            Bundle actionExtras = this.intent.getExtras();
            if (actionExtras != null) {
                if (actionExtras.getParcelable("intent-image-editor") != null) {
                    args.putParcelable("intent-image-editor", actionExtras.getParcelable("intent-image-editor"));
                }
                if (actionExtras.getParcelable("intent-video-editor") != null) {
                    args.putParcelable("intent-video-editor", actionExtras.getParcelable("intent-video-editor"));
                }
                // The media type is copied only when the key exists, so the detail screen never
                // gets a type of 0 that the caller did not set.
                if (actionExtras.get("key-media-type") != null) {
                    args.putInt("key-media-type", actionExtras.getInt("key-media-type"));
                }
                // Both light flags default to true when the caller's extras lack them.
                args.putBoolean("key-status-light", actionExtras.getBoolean("key-status-light", true));
                args.putBoolean("key-navigation-light", actionExtras.getBoolean("key-navigation-light", true));
            }
        }
        // A MediaItem gets a shared-element transition named after its id and is started with
        // request code 1; any other item type is started without transition or result.
        if (item[0] instanceof MediaItem) {
            args.putParcelable("args-item", (MediaItem) item[0]);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), Pair.create(view, String.valueOf(((MediaItem) item[0]).getId())));
            intent.putExtra("args", args);
            startActivityForResult(intent, 1, options.toBundle());
        } else {
            intent.putExtra("args", args);
            startActivity(intent);
        }
    }

    /**
     * Set when the view is recreated from saved state.
     */
    public boolean restoring = false;

}
