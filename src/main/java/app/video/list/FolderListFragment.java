/*
 * Shows the media folders as a one-column list or a two-column grid, fed by the folder LiveData of
 * an activity-scoped MediaViewModel. From the options menu the user can search, sort, switch
 * layout, or enter a selection ActionMode to delete folders. onViewCreated builds the RecyclerView
 * and adapter from stored settings, then observeFolders subscribes. After that, the menu and
 * action-mode callbacks change the adapter's selection state and the shared sortOrder.
 * updateSortMenu reloads sortOrder from SettingsStore each time the menu is prepared, and
 * sortFolders depends on that value. Deleting goes through the view model, and removeFromQueue
 * then takes the deleted videos out of the PlayerManager queue and moves its current index to
 * match.
 */
package app.video.list;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.resource2.R;
import app.video.player.util.SettingsStore;
import app.video.common.MainActivityCallback;
import app.video.common.SpacingItemDecoration;
import app.player.engine.PlayerManager;
import c.f.e.util.ExecutorPools;
import app.video.adapter.FolderAdapter;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.service.VideoPlayBackgroundService;
import com.fenvaro.video.ui.activity.FolderDetailsActivity;
import com.fenvaro.video.ui.activity.PrivateVideosActivity;
import com.fenvaro.video.ui.activity.VideoPlayActivity;
import com.fenvaro.video.ui.widget.view.AnimationRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own ActionMode.Callback, so the select menu item passes this to
 * startSupportActionMode and the four callbacks below drive the selection bar.
 */
public class FolderListFragment extends Fragment implements ActionMode.Callback {
    public AnimationRecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public MediaViewModel viewModel;
    public FolderAdapter adapter;
    /**
     * Holds the current folder sort as a column name and a direction, for example "date_modified
     * desc". updateSortMenu loads it from the "folder_sort" key and sortFolders replaces it.
     */
    public String sortOrder;
    /**
     * Read from the "video_sort" key with "date_modified desc" as the default; in this class it is
     * only exposed through getSortSetting.
     */
    public String sortSetting;
    /**
     * True from the select menu item until onDestroyActionMode; while it is set, a second action
     * mode is not started.
     */
    public boolean selectMode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // "folder_is_list" defaults to true, so with nothing stored the folders show in one
        // column. The span count, layout animation and adapter mode below all come from this one
        // flag and must stay in agreement.
        boolean isList = SettingsStore.getInstance(requireActivity().getApplicationContext())
                                      .get("folder_is_list", true);

        sortSetting = SettingsStore.getInstance(requireActivity().getApplicationContext())
                                   .get("video_sort", "date_modified desc");

        recyclerView = view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        AppCompatImageView emptyIcon = view.findViewById(R.id.iv_empty);

        emptyIcon.setImageResource(R.drawable.ic_no_file);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.recycler_view_default_spacing)));
        // A GridLayoutManager is used for both layouts, so switching only changes the span count:
        // 1 for list, 2 for grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), isList ? 1 : 2, RecyclerView.VERTICAL, false));
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(),
                isList ? R.anim.layout_animation_list : R.anim.layout_animation_grid));

        // The adapter gets the same list flag as the layout manager, so rows are laid out for the
        // chosen column count.
        adapter = new FolderAdapter(requireActivity(), isList);
        recyclerView.setAdapter(adapter);
        // FolderItemClickListener was built with this fragment when the field was initialised; it
        // is attached only now that the adapter exists.
        adapter.setListener(itemListener);

        // Called last because the observer writes to emptyLayout and adapter, and both must
        // already be assigned.
        observeFolders();
    }

    public final void observeFolders() {
        // If the fragment is detached, viewModel stays null and no observer is added;
        // savePlaybackProgress checks for that null.
        if (getActivity() == null) return;
        MediaViewModel.MediaViewModelFactory factory = new MediaViewModel.MediaViewModelFactory(getActivity().getApplication());
        // The factory takes the Application and the provider is keyed on the activity, so calls
        // made for the same activity get the same MediaViewModel and its folder data.
        viewModel = ViewModelProviders.of(getActivity(), factory).get(MediaViewModel.class);

        final Observer<List<FolderWithVideoEntity>> observer = list -> {
            // A null or empty list shows the empty layout. A null list does not replace the
            // adapter's contents, so old rows can stay under the empty view.
            emptyLayout.setVisibility(list != null && !list.isEmpty() ? View.GONE : View.VISIBLE);
            if (list != null) {
                adapter.submitList(list);
            }
        };

        // The view is the lifecycle owner, so a recreated view does not add a second observer.
        viewModel.getFoldersWithVideos().observe(getViewLifecycleOwner(), observer);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This runs on every menu preparation, including after supportInvalidateOptionsMenu in
        // sortFolders, so item titles always follow the stored sort.
        updateSortMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // The query the user enters is handed to FolderDetailsActivity as the "query" extra;
            // this fragment does no searching itself.
            final SearchDialog searchDialog = SearchDialog.newInstance();
            searchDialog.setOnSearchListener(query -> {
                Intent intent = new Intent(requireActivity(), FolderDetailsActivity.class);
                intent.putExtra("query", query);
                startActivity(intent);
            });
            searchDialog.show(requireActivity().getSupportFragmentManager(), SearchDialog.TAG);

        } else if (item.getItemId() == R.id.action_select) {

            // With no folders there is nothing to select, so the item is consumed without starting
            // an action mode.
            if (adapter.getItemCount() <= 0) {
                return true;
            }

            if (!selectMode) {
                selectMode = true;
                // Change animations are switched off while selecting, so check-state rebinds do
                // not cross-fade. onDestroyActionMode switches them back on after a delay.
                SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
                if (animator != null) {
                    animator.setSupportsChangeAnimations(false);
                }
                adapter.setSelectionMode(selectMode);
                ((AppCompatActivity) requireActivity()).startSupportActionMode(FolderListFragment.this);
            }
        } else if (item.getItemId() == R.id.action_encrypt_video) {

            // Opens PrivateVideosActivity, the entry point to the private video screens.
            startActivity(new Intent(requireActivity(), PrivateVideosActivity.class));

        } else if (item.getItemId() == R.id.action_sort_by_title) {
            // The three sort items pass the column name only; sortFolders picks the direction by
            // comparing it with the current sortOrder.
            sortFolders("folder_name");
        } else if (item.getItemId() == R.id.action_sort_by_num) {
            sortFolders("video_count");
        } else if (item.getItemId() == R.id.action_sort_by_date) {
            sortFolders("date_modified");
        } else if (item.getItemId() == R.id.action_view_list) {

            // If the stored flag already says list, the item does nothing. Otherwise the span
            // count, adapter mode and stored flag change together. The layout animation chosen in
            // onViewCreated is left as it was.
            boolean isListView = SettingsStore.getInstance(requireActivity().getApplicationContext())
                                              .get("folder_is_list", true);
            if (isListView) {
                return true;
            }

            ((GridLayoutManager) recyclerView.getLayoutManager())
                  .setSpanCount(1);
            adapter.setListMode(true);
            SettingsStore.getInstance(requireActivity().getApplicationContext()).put("folder_is_list", true);

        } else if (item.getItemId() == R.id.action_view_grid) {

            // This mirrors the list branch for the grid case: it returns early if the grid is
            // already shown, otherwise it sets 2 columns and stores false.
            boolean isListView = SettingsStore.getInstance(requireActivity().getApplicationContext())
                                              .get("folder_is_list", true);
            if (!isListView) {
                return true;
            }

            ((GridLayoutManager) recyclerView.getLayoutManager())
                  .setSpanCount(2);
            adapter.setListMode(false);
            SettingsStore.getInstance(requireActivity().getApplicationContext()).put("folder_is_list", false);
        }

        // The items handled above, other than the early returns, also fall through to the
        // superclass result instead of returning true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Kept so getActionMode can expose the live mode; onDestroyActionMode clears it.
        this.actionMode = mode;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_action_mode, menu);
        // The title counts selected items out of all items and starts at zero, for example "0/12".
        // onActionItemClicked rewrites it after select-all.
        mode.setTitle("0/" + adapter.getItemCount());
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // On API 21 and above, the status bar is given colorPrimary while the action mode bar is
        // shown; onDestroyActionMode makes it transparent again.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = requireActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary));
        }
        @SuppressWarnings("RedundantCast")
        MainActivityCallback callback = (MainActivityCallback) requireActivity();
        callback.onActionModeChanged(true);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_select_all) {

            // Returns false on an empty adapter, so the click is reported as not handled.
            if (adapter.getItemCount() == 0) {
                return false;
            }

            // Select-all toggles. If fewer than all items are selected, everything is selected and
            // the item becomes "unselect all"; otherwise everything is cleared. For example, 3 of
            // 5 selected becomes 5 of 5 and the title reads "5/5".
            if (adapter.getSelectedFolders().size() != adapter.getItemCount()) {
                adapter.selectAll(true);
                item.setTitle(R.string.action_unselect_all);
            } else {
                adapter.selectAll(false);
                item.setTitle(R.string.action_select_all);
            }

            mode.setTitle(adapter.getSelectedFolders()
                                 .size() + "/" + adapter.getItemCount());
        } else if (item.getItemId() == R.id.action_delete) {

            if (!adapter.getSelectedFolders()
                        .isEmpty()) {
                new AlertDialog.Builder(requireActivity(),
                        R.style.AppTheme_VideoAlertDialog)
                        .setTitle(R.string.delete_warning)
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            // The selection is flattened into one folder entity per selected
                            // folder plus every video inside it. Two folders with 3 and 2 videos
                            // give 2 folders and 5 videos.
                            List<FolderEntity> deleteFolders = new ArrayList<>();
                            List<VideoEntity> deleteVideos = new ArrayList<>();
                            List<FolderWithVideoEntity> folders = adapter.getSelectedFolders();
                            for (FolderWithVideoEntity folder : folders) {
                                deleteFolders.add(folder.getFolder());
                                deleteVideos.addAll(folder.getVideos());
                            }
                            deleteFolders(deleteFolders, deleteVideos);
                            // The selection was copied above, before finish triggers
                            // onDestroyActionMode and turns selection mode off in the adapter.
                            mode.finish();
                            dialog1.dismiss();
                            removeFromQueue(deleteVideos);
                        })
                        .setNegativeButton(R.string.cancel, (dialog12, which) -> dialog12.dismiss())
                        .show();
            } else {
                // With nothing selected, a toast is shown and the confirmation dialog is skipped.
                Toast.makeText(getActivity(), R.string.nothing_selectd, Toast.LENGTH_SHORT)
                     .show();
            }
        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Resets the flag and the adapter, then tells the activity the mode has ended, undoing
        // what the select item and onPrepareActionMode set up.
        selectMode = false;
        actionMode = null;
        adapter.setSelectionMode(selectMode);
        @SuppressWarnings("RedundantCast")
        MainActivityCallback callback = (MainActivityCallback) requireActivity();
        callback.onActionModeChanged(false);

        final Window window = requireActivity().getWindow();
        // The Handler is created on the thread running this callback. After 400 ms it makes the
        // status bar transparent (API 21 and above) and switches change animations back on.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= 21) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            if (animator != null) {
                animator.setSupportsChangeAnimations(true);
            }
        }, 400);
    }

    /**
     * Picks the new sort from the current one. The same column flips its direction, so
     * "video_count desc" with "video_count" gives "video_count asc", and "folder_name asc" gives
     * "folder_name desc". A different column always starts with desc. Each branch passes the new
     * order to the view model with an empty second argument and stores it under "folder_sort".
     * Matching is by substring on sortOrder, which must already have been set by updateSortMenu.
     */
    public final void sortFolders(String sort) {
        if (sortOrder.contains(sort)) {
            if (sortOrder.contains("asc")) {
                sortOrder = sort + " desc";
                viewModel.setFolderSortPair(sortOrder, "");
                SettingsStore.getInstance(requireActivity().getApplicationContext())
                             .put("folder_sort", sortOrder);
            } else {
                sortOrder = sort + " asc";
                viewModel.setFolderSortPair(sortOrder, "");
                SettingsStore.getInstance(requireActivity().getApplicationContext())
                             .put("folder_sort", sortOrder);
            }
        } else {
            sortOrder = sort + " desc";
            viewModel.setFolderSortPair(sortOrder, "");
            SettingsStore.getInstance(requireActivity().getApplicationContext())
                         .put("folder_sort", sortOrder);
        }

        ((AppCompatActivity) requireActivity()).supportInvalidateOptionsMenu();
    }

    /**
     * Hides the duration and size sort items, which this fragment does not offer. It then reloads
     * sortOrder from "folder_sort", defaulting to "date_modified desc". The active column's item
     * gets its asc or desc title and the other two get plain titles. A stored value that names
     * none of the three columns leaves all titles unchanged.
     */
    public final void updateSortMenu(Menu menu) {
        menu.findItem(R.id.action_sort_by_duration)
            .setVisible(false);
        menu.findItem(R.id.action_sort_by_size)
            .setVisible(false);

        sortOrder = SettingsStore.getInstance(requireActivity().getApplicationContext())
                                 .get("folder_sort", "date_modified desc");

        if (sortOrder.contains("folder_name")) {
            if (sortOrder.contains("desc")) {
                menu.findItem(R.id.action_sort_by_title)
                    .setTitle(R.string.action_sort_by_title_desc);
            } else {
                menu.findItem(R.id.action_sort_by_title)
                    .setTitle(R.string.action_sort_by_title_asc);
            }

            menu.findItem(R.id.action_sort_by_date)
                .setTitle(R.string.action_sort_by_date);
            menu.findItem(R.id.action_sort_by_num)
                .setTitle(R.string.action_sort_by_num);
        } else if (sortOrder.contains("date_modified")) {
            if (sortOrder.contains("desc")) {
                menu.findItem(R.id.action_sort_by_date)
                    .setTitle(R.string.action_sort_by_date_desc);
            } else {
                menu.findItem(R.id.action_sort_by_date)
                    .setTitle(R.string.action_sort_by_date_asc);
            }

            menu.findItem(R.id.action_sort_by_title)
                .setTitle(R.string.action_sort_by_title);
            menu.findItem(R.id.action_sort_by_num)
                .setTitle(R.string.action_sort_by_num);
        } else if (sortOrder.contains("video_count")) {
            if (sortOrder.contains("desc")) {
                menu.findItem(R.id.action_sort_by_num)
                    .setTitle(R.string.action_sort_by_num_desc);
            } else {
                menu.findItem(R.id.action_sort_by_num)
                    .setTitle(R.string.action_sort_by_num_asc);
            }

            menu.findItem(R.id.action_sort_by_title)
                .setTitle(R.string.action_sort_by_title);
            menu.findItem(R.id.action_sort_by_date)
                .setTitle(R.string.action_sort_by_date);
        }
    }

    /**
     * Passes the folder entities to updateFolders and observes the returned result for the view's
     * lifetime. The videos list is only used for queue cleanup.
     */
    public final void deleteFolders(List<FolderEntity> entities, List<VideoEntity> videos) {
        LiveData<Boolean> liveData = viewModel.updateFolders(entities);
        liveData.observe(getViewLifecycleOwner(), result -> {

            // True shows the success toast and cleans the queue. False or null both show the
            // failure toast.
            if (result != null) {
                if (result) {
                    Toast.makeText(requireActivity(), getString(R.string.delete_success), Toast.LENGTH_SHORT)
                         .show();

                    removeFromQueue(videos);
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.delete_fail), Toast.LENGTH_SHORT)
                         .show();
                }
            } else {
                Toast.makeText(requireActivity(), getString(R.string.delete_fail), Toast.LENGTH_SHORT)
                     .show();
            }
        });
    }

    // Drops deleted videos from the active playback queue and keeps the current index valid.
    public final void removeFromQueue(List<VideoEntity> videos) {
        // The queue is only changed when the player is prepared or its controls are enabled; if
        // neither holds, the method returns at once.
        if (!PlayerManager.getInstance(requireActivity().getApplicationContext())
                          .isPrepared() &&
                !PlayerManager.getInstance(requireActivity().getApplicationContext())
                              .isControlsEnabled()) {
            return;
        }

        boolean playCurrent = false;
        for (VideoEntity video : videos) {
            if (PlayerManager.getInstance(requireActivity().getApplicationContext())
                             .getVideoEntities()
                             .contains(video)) {
                // When the deleted video is the only entry in the queue, the player is closed
                // instead of edited. A prepared player gets exitAction sent to the background
                // service, otherwise enabled controls get floatingCloseAction. The queue itself is
                // not emptied here.
                if (PlayerManager.getInstance(requireActivity().getApplicationContext())
                                 .getVideoEntities()
                                 .size() == 1) {
                    if (PlayerManager.getInstance(requireActivity().getApplicationContext())
                                     .isPrepared()) {

                        requireActivity().sendBroadcast(new Intent(VideoPlayBackgroundService.exitAction));
                        playCurrent = false;

                    } else if (PlayerManager.getInstance(requireActivity().getApplicationContext())
                                            .isControlsEnabled()) {

                        requireActivity().sendBroadcast(new Intent(VideoPlayActivity.floatingCloseAction));
                        playCurrent = false;

                    }
                } else {
                    // The video list and the data-source list are parallel, so the same index is
                    // removed from both to keep them aligned.
                    int removeIndex = PlayerManager.getInstance(requireActivity().getApplicationContext())
                                                   .getVideoEntities()
                                                   .indexOf(video);
                    int playIndex = PlayerManager.getInstance(requireActivity().getApplicationContext())
                                                 .getCurrentIndex();
                    PlayerManager.getInstance(requireActivity().getApplicationContext())
                                 .getVideoEntities()
                                 .remove(removeIndex);
                    PlayerManager.getInstance(requireActivity().getApplicationContext())
                                 .getDataSources()
                                 .remove(removeIndex);
                    // If the playing item was removed, the index now points at the next item, or
                    // moves back one if the removed item was last. For example, with 4 items
                    // playing index 3, removing index 3 leaves 3 items and sets the index to 2. If
                    // an earlier item was removed, the index shifts down: playing 2 and removing 0
                    // gives 1. A removal after the current item leaves the index as it was.
                    if (removeIndex == playIndex) {

                        if (playIndex == PlayerManager.getInstance(requireActivity().getApplicationContext())
                                                      .getDataSources()
                                                      .size()) {
                            playIndex--;
                        }

                        PlayerManager.getInstance(requireActivity().getApplicationContext())
                                     .setCurrentIndex(playIndex);
                        playCurrent = true;
                    } else if (removeIndex < playIndex) {

                        playIndex--;
                        PlayerManager.getInstance(requireActivity().getApplicationContext())
                                     .setCurrentIndex(playIndex);
                    }
                }
            }

            // Plays the new current item once the playing video has been removed.
            if (playCurrent) {
                PlayerManager.getInstance(requireActivity().getApplicationContext())
                             .playCurrent();
            }
        }
    }

    /**
     * Updates the queue's current item with a play count increased by one, the last watch
     * position, and a progress percentage, then saves it.
     */
    public final void savePlaybackProgress(int position) {
        VideoEntity videoEntity = PlayerManager.getInstance(requireActivity().getApplicationContext())
                                               .getVideoEntities()
                                               .get(PlayerManager.getInstance(requireActivity().getApplicationContext())
                                                                 .getCurrentIndex());
        // Any path that contains "http", in any letter case, returns before anything is changed,
        // so streamed items get no progress record.
        if (videoEntity.getFilePath().toLowerCase()
                       .contains("http") ||
                videoEntity.getFilePath().toLowerCase()
                           .contains("https")) {
            return;
        }

        // The entity's own duration is used when it is non-zero; otherwise the player's reported
        // duration is used.
        int duration = videoEntity.getDuration() != 0 ?
                               (int) videoEntity.getDuration() :
                               PlayerManager.getInstance(requireActivity().getApplicationContext())
                                            .getDuration();
        videoEntity.setPlayCount(videoEntity.getPlayCount() + 1);
        videoEntity.setLastWatchTime(position);
        // The float result is cut down to an int. Position 30000 with duration 120000 gives 25;
        // position 119999 gives 99.
        videoEntity.setLastWatchProgress(((int) ((float) position / duration * 100f)));

        // viewModel is null when observeFolders returned early or never ran. In that case the
        // video is written directly through the video DAO on a single-thread executor.
        if (viewModel != null) {
            viewModel.saveVideos(videoEntity);
        } else {
            ExecutorPools pools = new ExecutorPools();
            pools.getSingleExecutor()
                 .execute(() -> MediaDatabase.getInstance(requireActivity().getApplicationContext())
                                             .getVideoDao()
                                             .update(videoEntity));
        }

        // "last_play" holds the video id (the adapters read it as a long), and "last_play_folder"
        // holds the player's position value.
        SettingsStore.getInstance(requireActivity().getApplicationContext())
                     .put("last_play", videoEntity.getVideoId());
        SettingsStore.getInstance(requireActivity().getApplicationContext())
                     .put("last_play_folder", PlayerManager.getInstance(requireActivity().getApplicationContext())
                                                           .getPosition());
    }

    /**
     * Initialised during construction with this fragment, before any view exists; onViewCreated
     * attaches it to the adapter.
     */
    public FolderAdapter.FolderClickListener itemListener = new FolderItemClickListener(this);

    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode.
     */
    public ActionMode actionMode;

    /**
     * The accessors expose fragment state to other classes. getViewModel is null until
     * observeFolders has run, and getActionMode is null outside selection.
     */
    public FolderAdapter getAdapter() {
        return adapter;
    }

    public MediaViewModel getViewModel() {
        return viewModel;
    }

    public String getSortSetting() {
        return sortSetting;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Changes only the flag; the adapter's selection mode is set separately.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    public AnimationRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
