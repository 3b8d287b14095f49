/*
 * Shows favorite media items in a grid with a toolbar, an empty-state label and a bottom bar for
 * acting on selected items. FavoritesObserver receives the favorites LiveData from a
 * LocalViewModel, fills the adapter and restores the scroll position saved in onSaveInstanceState.
 * MediaPresenter holds the selection state, and toggleSelectionMode keeps the presenter, bottom
 * bar and toolbar menu in step. A long press enters selection mode and a tap opens the detail
 * activity with a shared-element transition. The back key first leaves selection mode and
 * otherwise pops the back stack. The adapter and presenter are built in onAttach, so they already
 * exist when onViewCreated wires them to the views.
 */
package app.welnenor.ui;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.TextView;

import app.welnenor.core.MediaPresenter;
import app.media.gallery.core.R;
import app.gallery.adapter.ItemClickListener;
import app.gallery.adapter.MediaListGridAdapter;
import app.gallery.data.DataRepository;
import app.gallery.info.BaseMediaItem;
import app.gallery.widget.SelectionTouchListener;
import com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity;
import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;
import com.fenvaro.lib.welnenor.widget.SelectedControllerBottomView;

import java.util.List;

/**
 * 收藏列表片段
 * 显示所有收藏的媒体项目
 * 支持选择操作
 */
public class FavoritesFragment extends Fragment implements MediaPresenter.MediaSelectionListener, TransitionHost, ItemClickListener, BackHandler, SharedPreferences.OnSharedPreferenceChangeListener {
    // 工具栏
    public Toolbar toolbar;
    // 媒体数据的网格适配器
    public MediaListGridAdapter adapter;
    // 选择控制器底部栏
    public SelectedControllerBottomView selectedBar;
    // 用于决定项目是否相同或内容是否相同的对象
    public DiffUtil.ItemCallback<MediaItem> itemCallback = new FavoritesDiffCallback(this);
    // 收藏列表为空时显示的视图
    public TextView emptyView;
    // 媒体选择管理器
    public MediaPresenter selectionManager;
    // 拖拽行为
    public SelectionTouchListener touchHelper;
    // 网格布局管理器
    public GridLayoutManager layoutManager;

    // 上次恢复的位置
    public int restoredPosition = RecyclerView.NO_POSITION;
    // 是否正在恢复
    public boolean restoring = false;
    // 过渡名称
    public String pendingTransitionName;
    // 上次点击时间
    public long lastClickTime;
    // 共享偏好设置
    public SharedPreferences prefs;
    // 包操作意图
    public Intent packageAction;

    /**
     * These static accessors let the listener and observer classes in this package read and change
     * the fragment's state.
     */
    public static MediaPresenter getSelectionManager(FavoritesFragment fragment) {
        return fragment.selectionManager;
    }

    /**
     * Delegates to toggleSelectionMode, so each call flips selection mode and swaps both the
     * toolbar menu and the bottom bar's visibility.
     */
    public static void refreshMenu(FavoritesFragment fragment) {
        fragment.toggleSelectionMode();
    }

    public static String getPendingTransitionName(FavoritesFragment fragment) {
        return fragment.pendingTransitionName;
    }

    public static SharedPreferences getPrefs(FavoritesFragment fragment) {
        return fragment.prefs;
    }

    public static Toolbar getToolbar(FavoritesFragment fragment) {
        return fragment.toolbar;
    }

    public static TextView getEmptyView(FavoritesFragment fragment) {
        return fragment.emptyView;
    }

    public static MediaListGridAdapter getAdapter(FavoritesFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isRestoring(FavoritesFragment fragment) {
        return fragment.restoring;
    }

    public static int getRestoredPosition(FavoritesFragment fragment) {
        return fragment.restoredPosition;
    }

    public static GridLayoutManager getLayoutManager(FavoritesFragment fragment) {
        return fragment.layoutManager;
    }

    /**
     * Like setRestoring, this returns the value it stored, so it can be used inside an expression.
     */
    public static String setPendingTransitionName(FavoritesFragment fragment, String name) {
        fragment.pendingTransitionName = name;
        return name;
    }

    public static boolean setRestoring(FavoritesFragment fragment, boolean restoring) {
        fragment.restoring = restoring;
        return restoring;
    }

    /**
     * 切换选择模式并刷新菜单
     */
    public final void toggleSelectionMode() {
        // The menu must be cleared first because inflateMenu adds items to the existing menu.
        // Without it, the items of both menus would pile up on each toggle.
        toolbar.getMenu().clear();
        if (!selectionManager.isSelectMode()) {
            selectionManager.setSelectionMode(true);
            selectedBar.setVisibility(View.VISIBLE);
            toolbar.inflateMenu(R.menu.welnenor_menu_favorites_toolbar_select);
        } else {
            selectionManager.setSelectionMode(false);
            selectedBar.setVisibility(View.GONE);
            toolbar.inflateMenu(R.menu.welnenor_menu_favorites_toolbar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles only request code 3 with an OK result and non-null data. The selected items are
        // moved to the returned album, and selection mode is toggled whether or not an album came
        // back.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 3) {
            AlbumItem album = data.getParcelableExtra("key-result-pick-album");
            if (album != null) {
                List<MediaItem> selected = selectionManager.getSelectedItems();
                DataRepository.getInstance().moveItemsToAlbum(album, selected);
            }
            toggleSelectionMode();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Creating these here rather than in onViewCreated means selectionManager exists before
        // onBackPressed or onSharedPreferenceChanged can be called.
        adapter = new MediaListGridAdapter<>(getContext(), itemCallback);
        //noinspection unchecked
        adapter.setListener(this);
        selectionManager = new MediaPresenter(this);
        selectionManager.setAdapter(adapter);

        FragmentActivity activity = getActivity();
        // Registering lets a FragmentHost activity forward back presses to onBackPressed. onDetach
        // removes the registration again.
        if (activity instanceof FragmentHost) {
            ((FragmentHost) activity).registerListener(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Both branches return true, so a back press is always reported as handled. In selection
        // mode it only leaves that mode and stays on this screen.
        if (selectionManager.isSelectMode()) {
            toggleSelectionMode();
            return true;
        } else {
            getFragmentManager().popBackStack();
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener registered here is removed in onDestroy.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefs.registerOnSharedPreferenceChangeListener(this);

        // The optional Intent read from the arguments is later copied, with some of its extras,
        // into the detail activity's arguments by onViewClick.
        if (this.getArguments() != null) {
            packageAction = this.getArguments().getParcelable("intent-package-action");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welnenor_fragment_favorite, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (prefs != null)
            prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDetach() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHost) {
            ((FragmentHost) activity).unregisterListener(this);
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The first visible grid position is saved here. onViewCreated reads it back, and
        // FavoritesObserver scrolls to it when the first list arrives.
        outState.putInt("firstVisibleItem", layoutManager.findFirstVisibleItemPosition());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to the private password key during selection mode drops the selection and
        // leaves that mode. Other keys, and any change outside selection mode, are ignored.
        if (selectionManager.isSelectMode() && "key_prefs_private_password".equals(key)) {
            selectionManager.clearSelection();
            toggleSelectionMode();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.welnenor_favorites_toolbar);
        toolbar.setTitle(R.string.welnenor_action_favorites);
        toolbar.setNavigationIcon(R.drawable.common_btn_back);
        toolbar.setNavigationOnClickListener(new SelectionBackListener(this));
        toolbar.setOnMenuItemClickListener(new FavoritesMenuListener(this));
        // 收藏列表为空时显示的视图
        emptyView = view.findViewById(R.id.welnenor_favorites_no_favorites);
        // 设置列表
        RecyclerView rv = view.findViewById(R.id.welnenor_favorite_recyclerView);
        // The span count of 4 passed here is replaced at once by the adapter's own span count.
        layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanCount(adapter.getSpanCount());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // 获取数据
        LocalViewModel viewModel = ViewModelProviders.of(this).get(LocalViewModel.class);
        // Observing with the view lifecycle owner ties delivery to this view, so a recreated view
        // gets a fresh observer.
        viewModel.getFavorites(null).observe(getViewLifecycleOwner(), new FavoritesObserver(FavoritesFragment.this));
        // 设置拖拽行为
        SelectionTouchListener.Builder builder = new SelectionTouchListener.Builder(getContext());
        builder.setAdapter(adapter);
        touchHelper = builder.build();
        rv.addOnItemTouchListener(touchHelper);
        // 选择控制器底部栏
        selectedBar = view.findViewById(R.id.welnenor_favorite_bottom_selected);
        selectedBar.setCallback(new SelectionActionListener(FavoritesFragment.this));

        // A non-null saved state marks a pending restore. The first list delivered to
        // FavoritesObserver consumes the saved position.
        if (savedInstanceState != null) {
            restoring = true;
            restoredPosition = savedInstanceState.getInt("firstVisibleItem");
        }
    }

    @Override
    public void setHostActivity(FragmentActivity activity) {
    }

    @Override
    public SharedElementCallback getSharedElementCallback() {
        return null;
    }

    @Override
    public void onSelectionCountChanged(int currentSelected, int total) {
        // Ignores both counts and pushes the presenter's whole current selection to the bottom
        // bar.
        selectedBar.setSelectedItems(selectionManager.getSelectedItems());
    }

    @Override
    public void onItemLongClick(MediaItem item, int position) {
        // In selection mode, a long press starts a drag selection from this position. Otherwise it
        // only switches selection mode on.
        if (selectionManager.isSelectMode()) {
            // 处于选择模式，选择当前项
            touchHelper.startSelection(position);
        } else {
            // 否则进入选择模式
            toggleSelectionMode();
        }
    }

    @Override
    public void onViewClick(@NonNull View sharedView, BaseMediaItem... items) {
        // 防止快速点击
        // 保护措施，防止用户快速点击两次导致打开两个相同的详情页
        long time = System.currentTimeMillis();
        // Example: a tap at 1500 ms after an accepted tap at 1000 ms is dropped, since 500 is less
        // than 1000. lastClickTime changes only for accepted taps.
        if (time - lastClickTime < 1000) {
            return;
        }
        lastClickTime = time;
        // 打开详情页
        Intent intent = new Intent(getContext(), WelneNorDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("args-detail-action", 4);
        // Only the first clicked item is passed on, and only when it is a MediaItem.
        if (items[0] instanceof MediaItem) {
            bundle.putParcelable("args-item", (MediaItem) items[0]);
        }
        if (packageAction != null) {
            // Sets the action on the fragment's own packageAction object before storing it in the
            // bundle.
            packageAction.setAction("welnenor.intent.action.Default");
            bundle.putParcelable("intent-package-action", packageAction);

            Bundle extras = packageAction.getExtras();
            if (extras != null) {
                if (extras.getParcelable("intent-image-editor") != null) {
                    bundle.putParcelable("intent-image-editor", extras.getParcelable("intent-image-editor"));
                }
                if (extras.getParcelable("intent-video-editor") != null) {
                    bundle.putParcelable("intent-video-editor", extras.getParcelable("intent-video-editor"));
                }

                // The key is checked with get first because getInt returns 0 for a missing key,
                // which could not be told apart from a real value of 0.
                if (extras.get("key-media-type") != null) {
                    bundle.putInt("key-media-type", extras.getInt("key-media-type"));
                }

                // Both light flags default to true when the caller's extras do not contain them.
                bundle.putBoolean("key-status-light", extras.getBoolean("key-status-light", true));
                bundle.putBoolean("key-navigation-light", extras.getBoolean("key-navigation-light", true));
            }
        }
        intent.putExtra("args", bundle);
        // Uses request code 1. The shared view's transition name is the item's id as a string,
        // which the detail activity must use for its matching element.
        startActivityForResult(intent, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                Pair.create(sharedView, String.valueOf(((MediaItem) items[0]).getId()))).toBundle());
    }

    @Override
    public void onPickResult(int requestCode, Intent intent) {

    }
}
