/*
 * Shows the user's private videos in a list or grid. It lets the user change the sort order, pick
 * items for deletion and start playback. onViewCreated builds a RecyclerView with one or two
 * columns, based on the "video_is_list" setting, and then calls loadVideos. loadVideos observes
 * the activity-scoped MediaViewModel's private video list, feeds it to the adapter and drops
 * entries whose private file is missing. Menu choices rewrite sortOrder, switch the layout or open
 * an ActionMode whose callbacks are this fragment. Deleting and playing both keep PlayerManager's
 * queue and current index in step with what the user chose. The static helpers let the item
 * listener built at construction reach this fragment's fields and methods.
 */
package app.video.list;

import android.arch.lifecycle.ViewModelProviders;

import android.annotation.SuppressLint;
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
import android.support.v7.view.StandaloneActionMode;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.TextView;
import android.widget.Toast;

import app.resource2.AnimationRes;
import app.resource2.ColorRes;
import app.resource2.DimenRes;
import app.resource2.DrawableRes;
import app.resource2.LayoutIds;
import app.resource2.MenuIds;
import app.resource2.StringResources;
import app.resource2.ViewIds;
import c.f.e.util.ExecutorPools;
import app.video.player.util.SettingsStore;
import app.video.adapter.PrivateVideoAdapter;
import app.video.common.SpacingItemDecoration;
import app.video.common.bus.LiveEventBus;
import app.player.engine.PlayerManager;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.service.VideoPlayBackgroundService;
import com.fenvaro.video.ui.activity.VideoPlayActivity;
import com.fenvaro.video.ui.widget.view.AnimationRecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implementing ActionMode.Callback lets onOptionsItemSelected pass this fragment to
 * startSupportActionMode, so the four action mode callbacks below all run here.
 */
public class PrivateVideoListFragment extends Fragment implements ActionMode.Callback {
    public static final String TAG = "ha";

    /**
     * Built in the field initializer with this fragment. onViewCreated hands it to the adapter, so
     * item events reach this fragment through the static helpers further down.
     */
    public PrivateVideoAdapter.PrivateVideoActionListener selectionListener = new PrivateVideoItemListener(this);

    public AnimationRecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public PrivateVideoAdapter adapter;
    public MediaViewModel viewModel;
    public ActionMode actionMode;
    /**
     * Holds a column name plus " asc" or " desc", such as "date_modified desc". It is read from
     * the "video_sort" setting in loadVideos and updateSortMenu and rewritten by changeSort.
     */
    public String sortOrder;
    /**
     * True while the selection action mode is open. onOptionsItemSelected sets it,
     * onDestroyActionMode clears it, and setSelectMode lets the item listener change it.
     */
    public boolean selectMode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call the fragment never receives onCreateOptionsMenu or
        // onPrepareOptionsMenu, so the sort and layout items would not appear.
        setHasOptionsMenu(true);

        // When the setting is unset, the default true means list mode: a span count of 1 and the
        // list layout animation. False gives 2 columns and the grid animation.
        boolean isList = SettingsStore.getInstance(requireActivity()).getBoolean("video_is_list", true);
        emptyLayout = view.findViewById(ViewIds.empty_layout);
        AppCompatImageView ivEmpty = view.findViewById(ViewIds.iv_empty);
        ivEmpty.setImageResource(DrawableRes.ic_no_video);
        recyclerView = view.findViewById(ViewIds.recycler_view);
        recyclerView.setHasFixedSize(true);
        // DefaultItemAnimator extends SimpleItemAnimator. That is why the casts in
        // onOptionsItemSelected and onDestroyActionMode hold when they turn change animations off
        // and back on.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(DimenRes.recycler_view_default_spacing)));
        // A GridLayoutManager is used even for the single-column list, so setListMode only has to
        // change the span count on this same manager.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), isList ? 1 : 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), isList ? AnimationRes.layout_animation_list : AnimationRes.layout_animation_grid));
        adapter = new PrivateVideoAdapter(requireActivity());
        recyclerView.setAdapter(adapter);
        adapter.setListener(selectionListener);
        // Runs last because its observer writes to emptyLayout and adapter, which must already be
        // assigned.
        loadVideos();
    }

    public final void loadVideos() {
        // The sort order is read fresh from settings each time, so a change saved by changeSort or
        // by another screen is picked up here.
        sortOrder = SettingsStore.getInstance(requireActivity()).getString("video_sort", "date_modified desc");
        MediaViewModel.MediaViewModelFactory factory = new MediaViewModel.MediaViewModelFactory(requireActivity().getApplication());
        // The view model is fetched from the activity's store, so other fragments of the same
        // activity that ask for MediaViewModel without a key get this same instance.
        viewModel = ViewModelProviders.of(requireActivity(), factory).get(MediaViewModel.class);
        // The observer is tied to the view's lifecycle, so it stops delivering once this view is
        // destroyed, and a re-created view registers its own.
        viewModel.getPrivateVideos().observe(getViewLifecycleOwner(), videoEntities -> {
            if (videoEntities != null) {
                if (videoEntities.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                adapter.submitList(videoEntities);
                // The list is submitted first. Entries whose file at the getPrivatePath() path no
                // longer exists are then removed through the view model.
                for (VideoEntity videoEntity : videoEntities) {
                    File file = new File(videoEntity.getPrivatePath());
                    if (!file.exists()) {
                        viewModel.removeVideo(videoEntity);
                    }
                }
            } else {
                // A null list is treated like an empty one: the empty placeholder is shown and the
                // adapter keeps whatever it last held.
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
        // Passes the current sort order to the view model. changeSort calls this again with each
        // new order.
        viewModel.setPrivateFolder(sortOrder);
        // Communication
        LiveEventBus.get().with("onBackPressed", Boolean.class).observe(this, aBoolean -> requireActivity().finish());
    }

    /**
     * Returns the value it stored, so a caller can assign and test it in one expression.
     */
    public static boolean setSelectMode(PrivateVideoListFragment fragment, boolean selectMode) {
        fragment.selectMode = selectMode;
        return selectMode;
    }

    public static void removeFromPlayQueueFor(PrivateVideoListFragment fragment, List<VideoEntity> videoEntities) {
        fragment.removeFromPlayQueue(videoEntities);
    }

    /**
     * Works only while the player is prepared or its floating controls are enabled. For each
     * deleted entity found in PlayerManager's queue, a one-item queue is closed by broadcast. In a
     * longer queue the entity is removed at the same index from both the entity list and the data
     * sources, and the current index is shifted. Example with queue size 5: removing index 4 while
     * current is 4 leaves size 4, so current becomes 3 and playCurrent runs. Removing index 1
     * while current is 3 moves current to 2. Removing index 4 while current is 2 leaves it
     * unchanged.
     */
    public final void removeFromPlayQueue(List<VideoEntity> videoEntities) {
        if (PlayerManager.getInstance(requireActivity().getApplicationContext()).isPrepared() ||
                PlayerManager.getInstance(requireActivity().getApplicationContext()).isControlsEnabled()) {
            boolean isRemoveCurrent = false;
            for (VideoEntity videoEntity : videoEntities) {
                // List.contains relies on VideoEntity.equals, so an entity counts as queued only
                // if it compares equal to a queued one.
                if (PlayerManager.getInstance(requireActivity().getApplicationContext()).getVideoEntities().contains(videoEntity)) {
                    // A deleted entity that is the only one queued is not removed from the list.
                    // Instead, the background service's exit action or the floating player's close
                    // action is broadcast, depending on which mode is active.
                    if (PlayerManager.getInstance(requireActivity().getApplicationContext()).getVideoEntities().size() == 1) {
                        if (PlayerManager.getInstance(requireActivity().getApplicationContext()).isPrepared()) {
                            Intent intent = new Intent(VideoPlayBackgroundService.exitAction);
                            requireActivity().sendBroadcast(intent);
                            isRemoveCurrent = false;
                        } else if (PlayerManager.getInstance(requireActivity().getApplicationContext()).isControlsEnabled()) {
                            Intent intent = new Intent(VideoPlayActivity.floatingCloseAction);
                            requireActivity().sendBroadcast(intent);
                            isRemoveCurrent = false;
                        }
                    } else {
                        int pos = PlayerManager.getInstance(requireActivity().getApplicationContext()).getVideoEntities().indexOf(videoEntity);
                        int currIndex = PlayerManager.getInstance(requireActivity().getApplicationContext()).getCurrentIndex();
                        // Both lists lose the element at the same position, which keeps each data
                        // source lined up with its entity. Removing from only one would shift
                        // every later pair out of step.
                        PlayerManager.getInstance(requireActivity().getApplicationContext()).getVideoEntities().remove(pos);
                        PlayerManager.getInstance(requireActivity().getApplicationContext()).getDataSources().remove(pos);
                        if (pos == currIndex) {
                            isRemoveCurrent = true;
                            // After removal the size has shrunk by one. If the removed item was
                            // the last, the current index equals the new size and is stepped back
                            // to the new last item.
                            if (currIndex == PlayerManager.getInstance(requireActivity().getApplicationContext()).getDataSources().size()) {
                                currIndex--;
                            }
                            PlayerManager.getInstance(requireActivity().getApplicationContext()).setCurrentIndex(currIndex);
                        } else if (pos < currIndex) {
                            currIndex--; // An earlier item was removed, so the current one moved up
                            PlayerManager.getInstance(requireActivity().getApplicationContext()).setCurrentIndex(currIndex);
                        }
                    }
                }
                // Once set to true, isRemoveCurrent stays true for the rest of the loop, so
                // playCurrent runs after each later entry as well.
                if (isRemoveCurrent) {
                    PlayerManager.getInstance(requireActivity().getApplicationContext()).playCurrent();
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menu_video is inflated and the search, encrypt and sort-by-number items are hidden,
        // since this screen does not offer them.
        inflater.inflate(MenuIds.menu_video, menu);
        menu.findItem(ViewIds.action_search).setVisible(false);
        menu.findItem(ViewIds.action_encrypt_video).setVisible(false);
        menu.findItem(ViewIds.action_sort_by_num).setVisible(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // changeSort invalidates the menu, which brings the code back here, so the sort item
        // titles are refreshed after every change.
        updateSortMenu(menu);
    }

    /**
     * Re-reads the stored sort order and gives the active column's item its ascending or
     * descending title, resetting the other three to plain titles. The checks run title, size,
     * duration, date, and the first substring match wins. For example, "video_size asc" gives the
     * size item its ascending title. A stored value that matches none of the four leaves the
     * titles as they are.
     */
    public final void updateSortMenu(@NonNull Menu menu) {
        // Hidden again here because this runs on every menu preparation, not only after
        // onCreateOptionsMenu.
        menu.findItem(ViewIds.action_sort_by_num).setVisible(false);
        menu.findItem(ViewIds.action_search).setVisible(false);
        sortOrder = SettingsStore.getInstance(requireActivity().getApplicationContext()).getString("video_sort", "date_modified desc");

        if (sortOrder.contains("video_title")) {
            if (sortOrder.contains("desc")) {
                menu.findItem(ViewIds.action_sort_by_title).setTitle(StringResources.action_sort_by_title_desc);
            } else {
                menu.findItem(ViewIds.action_sort_by_title).setTitle(StringResources.action_sort_by_title_asc);
            }
            menu.findItem(ViewIds.action_sort_by_size).setTitle(StringResources.action_sort_by_size);
            menu.findItem(ViewIds.action_sort_by_duration).setTitle(StringResources.action_sort_by_duration);
            menu.findItem(ViewIds.action_sort_by_date).setTitle(StringResources.action_sort_by_date);
        } else if (sortOrder.contains("video_size")) {
            if (sortOrder.contains("desc")) {
                menu.findItem(ViewIds.action_sort_by_size).setTitle(StringResources.action_sort_by_size_desc);
            } else {
                menu.findItem(ViewIds.action_sort_by_size).setTitle(StringResources.action_sort_by_size_asc);
            }
            menu.findItem(ViewIds.action_sort_by_title).setTitle(StringResources.action_sort_by_title);
            menu.findItem(ViewIds.action_sort_by_duration).setTitle(StringResources.action_sort_by_duration);
            menu.findItem(ViewIds.action_sort_by_date).setTitle(StringResources.action_sort_by_date);
        } else if (sortOrder.contains("video_duration")) {
            if (sortOrder.contains("desc")) {
                menu.findItem(ViewIds.action_sort_by_duration).setTitle(StringResources.action_sort_by_duration_desc);
            } else {
                menu.findItem(ViewIds.action_sort_by_duration).setTitle(StringResources.action_sort_by_duration_asc);
            }
            menu.findItem(ViewIds.action_sort_by_title).setTitle(StringResources.action_sort_by_title);
            menu.findItem(ViewIds.action_sort_by_size).setTitle(StringResources.action_sort_by_size);
            menu.findItem(ViewIds.action_sort_by_date).setTitle(StringResources.action_sort_by_date);
        } else if (sortOrder.contains("date_modified")) {
            if (sortOrder.contains("desc")) {
                menu.findItem(ViewIds.action_sort_by_date).setTitle(StringResources.action_sort_by_date_desc);
            } else {
                menu.findItem(ViewIds.action_sort_by_date).setTitle(StringResources.action_sort_by_date_asc);
            }
            menu.findItem(ViewIds.action_sort_by_title).setTitle(StringResources.action_sort_by_title);
            menu.findItem(ViewIds.action_sort_by_duration).setTitle(StringResources.action_sort_by_duration);
            menu.findItem(ViewIds.action_sort_by_size).setTitle(StringResources.action_sort_by_size);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(MenuIds.menu_action_mode, menu);
        actionMode = mode;
        // The title has the form "selected/total". It starts at zero selected and is updated by
        // the select-all action.
        actionMode.setTitle("0/" + String.valueOf(adapter.getItemCount()));
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Tint the action mode bar through its private context view
        try {
            // The cast assumes the support library created a StandaloneActionMode. A
            // ClassCastException, a missing field or a failed access is caught and printed, the
            // bar keeps its default background and the status bar code below still runs.
            StandaloneActionMode standaloneActionMode = (StandaloneActionMode) mode;
            Class<?> StandaloneActionMode = StandaloneActionMode.class;
            Field mContextView = StandaloneActionMode.getDeclaredField("mContextView");
            mContextView.setAccessible(true);
            View mView = (View) mContextView.get(standaloneActionMode);
            mView.setBackgroundResource(ColorRes.colorPrimary);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Status bar colouring needs API 21. The bar takes the primary colour during selection,
        // and onDestroyActionMode resets it to transparent.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = requireActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(requireActivity(), ColorRes.colorPrimary));
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIds.action_select_all) {
            // With no items there is nothing to select, so the click is reported as not handled.
            if (adapter.getItemCount() == 0) return false;
            // Acts as a toggle: if not every item is selected, all are selected; if every item is,
            // all are cleared. For example, 3 of 5 selected becomes 5 of 5 and the title reads
            // "5/5".
            if (adapter.getSelectedItems().size() != adapter.getItemCount()) {
                adapter.selectAll(true);
                item.setTitle(StringResources.action_unselect_all);
            } else {
                adapter.selectAll(false);
                item.setTitle(StringResources.action_select_all);
            }
            mode.setTitle(String.valueOf(adapter.getSelectedItems().size()) + "/" + String.valueOf(adapter.getItemCount()));
        } else if (id == ViewIds.action_delete) {
            // The selection is captured when delete is tapped, and that same list is deleted when
            // OK is pressed.
            List<VideoEntity> videoEntities = adapter.getSelectedItems();
            if (videoEntities.isEmpty()) {
                Toast.makeText(requireActivity(), StringResources.nothing_selectd, Toast.LENGTH_SHORT).show();
            } else {
                new AlertDialog.Builder(requireActivity())
                        .setTitle(StringResources.delete_warning)
                        .setPositiveButton(StringResources.ok, (dialogInterface, i) -> {
                            deleteVideos(videoEntities);
                            dialogInterface.dismiss();
                            // Finishing the mode triggers onDestroyActionMode, which leaves select
                            // mode and edit mode.
                            mode.finish();
                        }).setNegativeButton(StringResources.cancel, (dialogInterface, i) -> dialogInterface.dismiss()).show();
            }
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Select mode and edit mode end at once. The status bar reset and the re-enabling of
        // change animations are posted 400 ms later, and getActivity() is checked then because the
        // fragment may have been detached in between.
        selectMode = false;
        adapter.setEditMode(selectMode);
        new Handler().postDelayed(() -> {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
                Window w = getActivity().getWindow();
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(Color.argb(0, 0, 0, 0));
            }
            SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            if (animator != null) {
                // Restores the change animations that onOptionsItemSelected turned off on entering
                // select mode.
                animator.setSupportsChangeAnimations(true);
            }
        }, 400);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            requireActivity().finish();
        } else if (item.getItemId() == ViewIds.action_select) {
            // With an empty list, selection is refused and the click is consumed by returning
            // true. Change animations are turned off before edit mode is set, so the switch of the
            // item views into edit mode does not animate.
            if (adapter.getItemCount() > 0) {
                if (!selectMode) {
                    selectMode = true;
                    SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
                    if (animator != null) {
                        animator.setSupportsChangeAnimations(false);
                    }
                    adapter.setEditMode(selectMode);
                    ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
                }
            } else {
                return true;
            }
        } else if (item.getItemId() == ViewIds.action_sort_by_title) {
            changeSort("video_title");
        } else if (item.getItemId() == ViewIds.action_sort_by_size) {
            changeSort("video_size");
        } else if (item.getItemId() == ViewIds.action_sort_by_duration) {
            changeSort("video_duration");
        } else if (item.getItemId() == ViewIds.action_sort_by_date) {
            changeSort("date_modified");
        } else if (item.getItemId() == ViewIds.action_view_list) {
            // Nothing is done if the stored setting already shows list mode. Only a real switch
            // reaches setListMode.
            if (SettingsStore.getInstance(requireActivity()).getBoolean("video_is_list", true)) return true;
            setListMode(true);
        } else if (item.getItemId() == ViewIds.action_view_grid) {
            if (!SettingsStore.getInstance(requireActivity()).getBoolean("video_is_list", true)) return true;
            setListMode(false);
        }
        // Ids handled above also fall through to the superclass. Only the early returns skip it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Choosing the column already in use flips its direction: an order containing "asc" becomes
     * desc, and anything else becomes asc. A different column starts at desc. For example, from
     * "video_size desc", size gives "video_size asc" and title gives "video_title desc". Each
     * branch updates the view model, posts the order on "video_sort_changed" and saves it under
     * "video_sort". The menu is then invalidated so updateSortMenu refreshes the titles.
     */
    public final void changeSort(String vs) {
        if (sortOrder.contains(vs)) {
            if (sortOrder.contains("asc")) {
                sortOrder = vs + " desc";
                viewModel.setPrivateFolder(sortOrder);
                // Communication
                LiveEventBus.get().with("video_sort_changed", String.class).setValue(sortOrder);
                // Save settings
                SettingsStore.getInstance(requireActivity().getApplicationContext()).put("video_sort", sortOrder);
            } else {
                sortOrder = vs + " asc";
                viewModel.setPrivateFolder(sortOrder);
                // Communication
                LiveEventBus.get().with("video_sort_changed", String.class).setValue(sortOrder);
                // Save settings
                SettingsStore.getInstance(requireActivity().getApplicationContext()).put("video_sort", sortOrder);
            }
        } else {
            sortOrder = vs + " desc";
            viewModel.setPrivateFolder(sortOrder);
            // Communication
            LiveEventBus.get().with("video_sort_changed", String.class).setValue(sortOrder);
            // Save settings
            SettingsStore.getInstance(requireActivity().getApplicationContext()).put("video_sort", sortOrder);
        }
        ((AppCompatActivity) requireActivity()).supportInvalidateOptionsMenu();
    }

    /**
     * Records the position of the entry PlayerManager is playing now. A copy of the entity gets
     * one more play, the last watch time and the watched percentage. For example, 30000 of 120000
     * gives 25. Entries whose path contains "http" are left unrecorded. The copy is saved through
     * the view model when one exists, and otherwise straight to the database.
     */
    public final void savePlayProgress(int currentTime) {
        VideoEntity curr = PlayerManager.getInstance(requireActivity().getApplicationContext()).getVideoEntities().get(PlayerManager.getInstance(requireActivity().getApplicationContext()).getCurrentIndex());
        if (curr.getFilePath().toLowerCase().contains("http") || curr.getFilePath().toLowerCase().contains("https")) {
            return;
        }
        // When the entity's duration is 0, the player's length stands in as the divisor.
        int duration = (int) (curr.getDuration() != 0 ? curr.getDuration() : PlayerManager.getInstance(requireActivity().getApplicationContext()).getDuration());
        VideoEntity videoEntity = new VideoEntity(curr);
        // Each save raises the play count by one over the current entity's.
        videoEntity.setPlayCount(curr.getPlayCount() + 1);
        videoEntity.setLastWatchTime(currentTime);
        videoEntity.setLastWatchProgress((int) ((float) currentTime / duration * 100));
        if (viewModel != null) {
            if (curr.isPrivate()) {
                // The private copy is built from the updated entity. Its id, private path and
                // private flag are then set again explicitly from that same entity.
                PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(videoEntity);
                privateVideoEntity.setVideoId(videoEntity.getVideoId());
                privateVideoEntity.setPrivatePath(videoEntity.getPrivatePath());
                privateVideoEntity.setPrivate(videoEntity.isPrivate());
                viewModel.restoreVideos(privateVideoEntity);
            } else {
                viewModel.saveVideos(videoEntity);
            }
        } else {
            // Without a view model, the database write runs on a single-thread executor from a
            // newly created ExecutorPools, so it stays off the main thread.
            ExecutorPools etExecutor = new ExecutorPools();
            etExecutor.getSingleExecutor().execute(() -> {
                MediaDatabase mediaDatabase = MediaDatabase.getInstance(requireActivity()
                        .getApplicationContext());
                if (curr.isPrivate()) {
                    PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(videoEntity);
                    privateVideoEntity.setVideoId(videoEntity.getVideoId());
                    privateVideoEntity.setPrivatePath(videoEntity.getPrivatePath());
                    privateVideoEntity.setPrivate(videoEntity.isPrivate());
                    mediaDatabase.getPrivateDao().insert(privateVideoEntity);
                } else {
                    mediaDatabase.getVideoDao().update(videoEntity);
                }
            });
        }
        // last_play and last_play_folder are recorded only for entities that are not private.
        if (!curr.isPrivate()) {
            SettingsStore.getInstance(requireActivity()).put("last_play", curr.getVideoId());
            // The stored folder value is PlayerManager.getPosition(), next to the video id under
            // "last_play".
            SettingsStore.getInstance(requireActivity()).put("last_play_folder", PlayerManager.getInstance(requireActivity().getApplicationContext()).getPosition());
        }
    }

    /**
     * Changes the span count on the existing manager, tells the adapter, saves the choice and
     * posts it on "video_is_list". VideoListFragment.loadVideos observes that key and applies the
     * same span count. Nothing happens if the RecyclerView has no layout manager.
     */
    public final void setListMode(boolean isList) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setSpanCount(isList ? 1 : 2);
            adapter.setListMode(isList);
            SettingsStore.getInstance(requireActivity()).put("video_is_list", isList);
            // Communication
            LiveEventBus.get().with("video_is_list", Boolean.class).setValue(isList);
        }
    }

    /**
     * The view model's removeVideos returns a LiveData of the outcome. true shows the success
     * toast and then trims the player queue. false and null both show the failure toast and leave
     * the queue alone.
     */
    public final void deleteVideos(List<VideoEntity> videoEntities) {
        viewModel.removeVideos(videoEntities).observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                if (aBoolean) {
                    Toast.makeText(requireActivity(), getString(StringResources.delete_success), Toast.LENGTH_SHORT).show();
                    removeFromPlayQueue(videoEntities);
                } else {
                    Toast.makeText(requireActivity(), getString(StringResources.delete_fail), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(requireActivity(), getString(StringResources.delete_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void showDetails(@NonNull VideoEntity videoEntity) {
        // The US locale keeps the date digits and separators fixed whatever the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        View view = LayoutInflater.from(requireActivity()).inflate(LayoutIds.layout_dialog_details, null, false);
        TextView tv_details_name = view.findViewById(ViewIds.tv_details_name);
        TextView tv_details_location = view.findViewById(ViewIds.tv_details_location);
        TextView tv_details_size = view.findViewById(ViewIds.tv_details_size);
        TextView tv_details_format = view.findViewById(ViewIds.tv_details_format);
        TextView tv_details_duration = view.findViewById(ViewIds.tv_details_duration);
        TextView tv_details_resolution = view.findViewById(ViewIds.tv_details_resolution);
        TextView tv_details_date_modified = view.findViewById(ViewIds.tv_details_date_modified);

        tv_details_name.setText(videoEntity.getTitle());
        // The location line shows the fixed "encrypted" string instead of a folder path.
        tv_details_location.setText(getString(StringResources.encrypted));
        // getVideoSize() is divided by 1024 twice. For example, 5242880 shows "5.0 MB".
        tv_details_size.setText(String.format(Locale.getDefault(), "%.1f MB", (float) videoEntity.getVideoSize() / 1024 / 1024));
        // The format is the text after the last dot of getFilePath(). For example, "clip.mp4"
        // gives "mp4". With no dot, lastIndexOf returns -1 and the whole path is shown.
        tv_details_format.setText(videoEntity.getFilePath().substring(videoEntity.getFilePath().lastIndexOf(".") + 1));
        long duration = videoEntity.getDuration();
        SimpleDateFormat formatter;
        // Durations longer than one hour (3600000 ms) get an hours field. For example, 5400000
        // shows "01:30:00", and 754000 uses mm:ss and shows "12:34".
        if (duration > 3600000) {
            formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        } else {
            formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
        }
        // The duration is a length of time, not a point in local time
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        tv_details_duration.setText(formatter.format(new Date(duration)));
        // The resolution line is built as getVideoWidth() × getVideoHeight().
        tv_details_resolution.setText(videoEntity.getVideoWidth() + "×" + videoEntity.getVideoHeight());
        // getDateModified() is taken as seconds and multiplied by 1000 for Date, which expects
        // milliseconds.
        tv_details_date_modified.setText(simpleDateFormat.format(new Date(videoEntity.getDateModified() * 1000L)));
        new AlertDialog.Builder(requireActivity())
                .setTitle(StringResources.action_details)
                .setView(view)
                .setPositiveButton(StringResources.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Each static helper below takes the fragment explicitly and either reads one of its fields or
     * forwards to the instance method with the same purpose.
     */
    public static void showDetailsFor(PrivateVideoListFragment fragment, VideoEntity videoEntity) {
        fragment.showDetails(videoEntity);
    }

    public static boolean isSelecting(PrivateVideoListFragment fragment) {
        return fragment.selectMode;
    }

    public static PrivateVideoAdapter getAdapter(PrivateVideoListFragment fragment) {
        return fragment.adapter;
    }

    public static ActionMode getActionMode(PrivateVideoListFragment fragment) {
        return fragment.actionMode;
    }

    public static AnimationRecyclerView getRecyclerView(PrivateVideoListFragment fragment) {
        return fragment.recyclerView;
    }

    public static MediaViewModel getViewModel(PrivateVideoListFragment fragment) {
        return fragment.viewModel;
    }

    public static void playAt(PrivateVideoListFragment fragment, int position) {
        fragment.playVideo(position);
    }

    public final void playVideo(int position) {
        // The file path is taken from getPrivatePath(). A missing file only shows a toast and
        // leaves the player untouched.
        File file = new File(adapter.getItem(position).getPrivatePath());
        if (!file.exists()) {
            Toast.makeText(requireActivity(), StringResources.video_not_exist, Toast.LENGTH_SHORT).show();
        } else {
            // A separate ArrayList becomes PlayerManager's queue, so the removals
            // removeFromPlayQueue makes on that queue do not act on the adapter's list object.
            ArrayList<VideoEntity> entities = new ArrayList<>(adapter.getCurrentList());
            // With neither the player prepared nor floating controls enabled, the queue and start
            // index are handed over and VideoPlayActivity is launched. Otherwise the running
            // player switches in place.
            if (!PlayerManager.getInstance(requireActivity().getApplicationContext()).isControlsEnabled() && !PlayerManager.getInstance(requireActivity().getApplicationContext()).isPrepared()) {
                PlayerManager.getInstance(requireActivity().getApplicationContext()).setVideoEntities(entities);
                PlayerManager.getInstance(requireActivity().getApplicationContext()).setReady(false);
                PlayerManager.getInstance(requireActivity().getApplicationContext()).setCurrentIndex(position);
                startActivity(new Intent(requireActivity(), VideoPlayActivity.class));
            } else {
                // Progress of the entry playing now is saved before the queue is replaced, at the
                // player's current position.
                savePlayProgress(PlayerManager.getInstance(requireActivity().getApplicationContext()).getCurrentPosition());
                PlayerManager.getInstance(requireActivity().getApplicationContext()).setVideoEntities(entities);
                PlayerManager.getInstance(requireActivity().getApplicationContext()).setReady(false);
                // The new queue replaces the old one before playIndex, so the position refers to
                // the adapter's list.
                PlayerManager.getInstance(requireActivity().getApplicationContext()).playIndex(position);
                // The background service is told to refresh only while the player is prepared.
                // When floating controls are enabled but the player is not prepared, no broadcast
                // is sent.
                if (PlayerManager.getInstance(requireActivity().getApplicationContext()).isPrepared()) {
                    Intent intentUpdate = new Intent(VideoPlayBackgroundService.updatePlayAction);
                    requireActivity().sendBroadcast(intentUpdate);
                }
            }
        }
    }

    public static void deleteFor(PrivateVideoListFragment fragment, List<VideoEntity> videoEntities) {
        fragment.deleteVideos(videoEntities);
    }
}
