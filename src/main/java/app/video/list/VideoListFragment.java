/*
 * Lists videos in one of three modes, chosen by the creation arguments. A positive folder_id shows
 * one folder, folder_id -1 with a non-empty query shows search results, and no arguments shows
 * every video. loadVideos picks a MediaViewModel from the activity's store, keyed by folder id or
 * query in the first two modes, and observes the matching list. Sorting, list or grid switching,
 * multi-select deletion and playback follow the same steps as the private list, but sortBy routes
 * each new order to the view model call that fits the mode. The action mode reports its start and
 * end to the host activity through MainActivityCallback. Layout changes posted on "video_is_list"
 * are applied to this list.
 */
package app.video.list;

import android.annotation.SuppressLint;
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
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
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
import app.resource2.StyleIds;
import app.resource2.ViewIds;
import c.f.e.util.ExecutorPools;
import app.video.player.util.SettingsStore;
import app.video.adapter.VideoAdapter;
import app.video.common.MainActivityCallback;
import app.video.common.SpacingItemDecoration;
import app.video.common.bus.LiveEventBus;
import app.player.engine.PlayerManager;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.service.VideoPlayBackgroundService;
import com.fenvaro.video.ui.activity.FolderDetailsActivity;
import com.fenvaro.video.ui.activity.PrivateVideosActivity;
import com.fenvaro.video.ui.activity.VideoPlayActivity;
import com.fenvaro.video.ui.widget.view.AnimationRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 描述：视频列表
 */
public class VideoListFragment extends Fragment implements ActionMode.Callback {
    public static final String TAG = "ka";

    public MediaViewModel viewModel;
    public VideoAdapter adapter;
    public ActionMode actionMode;

    public AnimationRecyclerView recyclerView;
    public LinearLayout emptyLayout;

    /**
     * Built with this fragment in the field initializer and set on the adapter in onViewCreated.
     * The static helpers at the end of the class take the fragment explicitly.
     */
    public VideoAdapter.VideoActionListener selectionListener = new VideoItemListener(this);

    public boolean selectMode;
    /**
     * Greater than 0 selects folder mode, a negative value with a query selects search mode, and 0
     * (the default when no arguments exist) selects all videos.
     */
    public long folderId;
    /**
     * Stays null when the fragment has no arguments. It is "" when arguments hold only a folder
     * id, because onCreate supplies that default.
     */
    public String query;
    public String sortOrder;

    public VideoListFragment() {
    }

    /**
     * No arguments are set, so folderId stays 0 and loadVideos takes the all-videos branch.
     */
    public static VideoListFragment newFragment() {
        return new VideoListFragment();
    }

    /**
     * 用于搜索
     */
    public static VideoListFragment newInstanceWithQuery(String query) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        // -1 marks search mode. loadVideos needs both a negative id and a non-empty query to take
        // the search branch.
        bundle.putLong("folder_id", -1);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static VideoListFragment newInstanceForFolder(long folderId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("folder_id", folderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here so the fields are filled before onViewCreated calls
        // loadVideos. Without arguments they keep 0 and null.
        if (getArguments() != null) {
            query = getArguments().getString("query", "");
            folderId = getArguments().getLong("folder_id", 0L);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // When the setting is unset, the default true gives a single column and the list
        // animation. False gives two columns.
        boolean isList = SettingsStore.getInstance(requireActivity()).getBoolean("video_is_list", true);

        recyclerView = view.findViewById(ViewIds.recycler_view);
        emptyLayout = view.findViewById(ViewIds.empty_layout);
        AppCompatImageView imageView = view.findViewById(ViewIds.iv_empty);
        imageView.setImageResource(DrawableRes.ic_no_video);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(DimenRes.recycler_view_default_spacing)));
        // A GridLayoutManager serves both layouts, so switching only changes its span count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), isList ? 1 : 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(requireActivity(),
                isList ?  AnimationRes.layout_animation_list : AnimationRes.layout_animation_grid);
        recyclerView.setLayoutAnimation(animationController);
        // This adapter receives the list or grid mode at construction, and setListMode can change
        // it later.
        adapter = new VideoAdapter(requireActivity(), isList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(selectionListener);

        // Runs after the adapter and emptyLayout are assigned, since the observers it registers
        // write to both.
        loadVideos();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Reached again after sortBy invalidates the menu, so the sort titles follow the saved
        // order.
        updateSortMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == ViewIds.action_search) {
            final SearchDialog dialog = SearchDialog.newInstance();
            // The keyword goes to FolderDetailsActivity as the "query" extra, not to this
            // fragment.
            dialog.setOnSearchListener(keyword -> {
                Intent intent = new Intent(requireActivity(), FolderDetailsActivity.class);
                intent.putExtra("query", keyword);
                startActivity(intent);
            });
            // The dialog is shown only while the fragment is attached to an activity.
            if (getActivity() != null) {
                dialog.show(requireActivity().getSupportFragmentManager(), SearchDialog.TAG);
            }
        } else if (item.getItemId() == ViewIds.action_encrypt_video) {
            Intent intent = new Intent(requireActivity(), PrivateVideosActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == ViewIds.action_select) {
            // With an empty list, select mode is refused and the click is consumed.
            if (adapter.getItemCount() <= 0)
                return true;

            if (!selectMode) {
                selectMode = true;
                // Change animations are turned off before edit mode is set, so switching the items
                // into edit mode does not animate. onDestroyActionMode turns them back on after a
                // delay.
                SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
                if (itemAnimator != null) {
                    itemAnimator.setSupportsChangeAnimations(false);
                }

                adapter.setEditMode(selectMode);
                AppCompatActivity activity = (AppCompatActivity) requireActivity();
                activity.startSupportActionMode(this);
            }
        } else if (item.getItemId() == ViewIds.action_sort_by_title) {
            sortBy("video_title");
        } else if (item.getItemId() == ViewIds.action_sort_by_size) {
            sortBy("video_size");
        } else if (item.getItemId() == ViewIds.action_sort_by_duration) {
            sortBy("video_duration");
        } else if (item.getItemId() == ViewIds.action_sort_by_date) {
            sortBy("date_modified");
        } else if (item.getItemId() == ViewIds.action_view_list) {
            boolean isList1 = SettingsStore.getInstance(requireActivity()).getBoolean("video_is_list", true);
            // Already in list mode, so the click is consumed without changes. The grid branch
            // below mirrors this check.
            if (isList1) return true;
            setListMode(true);
        } else if (item.getItemId() == ViewIds.action_view_grid) {
            boolean isList2 = SettingsStore.getInstance(requireActivity()).getBoolean("video_is_list", true);
            if (!isList2) return true;
            setListMode(false);
        }
        // Handled ids other than the early returns also reach the superclass.
        return  super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Kept so getActionMode can hand it out. onDestroyActionMode sets it back to null.
        actionMode = mode;
        actionMode.getMenuInflater().inflate(MenuIds.menu_action_mode, menu);
        // Starts the "selected/total" title at zero selected.
        actionMode.setTitle("0/" + adapter.getItemCount());
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = requireActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(requireActivity(), ColorRes.colorPrimary));
        }
        // The host activity must implement MainActivityCallback, or this cast throws. It is told
        // true here and false in onDestroyActionMode.
        MainActivityCallback callback = (MainActivityCallback) requireActivity();
        callback.onActionModeChanged(true);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.action_delete) {
            if (!adapter.getSelectedItems().isEmpty()) {
                new AlertDialog.Builder(requireActivity(), StyleIds.AppTheme_VideoAlertDialog)
                        .setTitle(StringResources.delete_warning)
                        .setCancelable(true)
                        .setPositiveButton(StringResources.ok, (dialogInterface, i)
                                -> {
                            // The selection is read when OK is pressed, and handed to deleteVideos
                            // before mode.finish() runs onDestroyActionMode and edit mode is
                            // switched off.
                            deleteVideos(adapter.getSelectedItems());
                            mode.finish();
                            dialogInterface.dismiss();
                        })
                        .setNegativeButton(StringResources.cancel,
                                (dialogInterface, i) -> dialogInterface.dismiss()).show();
            } else {
                Toast.makeText(getActivity(),  StringResources.nothing_selectd, Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.action_select_all) {
            if (adapter.getItemCount() == 0) {
                return false;
            }
            // Works as a toggle: a partial selection becomes all selected, and a full one is
            // cleared. For example, 2 of 4 becomes "4/4".
            if (adapter.getSelectedItems().size() != adapter.getItemCount()) {
                adapter.selectAll(true);
                item.setTitle(StringResources.action_unselect_all);
            } else {
                adapter.selectAll(false);
                item.setTitle(StringResources.action_select_all);
            }
            mode.setTitle(adapter.getSelectedItems().size() + "/" + adapter.getItemCount());
        }
        // Every action click is reported as handled.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        selectMode = false;
        actionMode = null;
        adapter.setEditMode(selectMode);
        MainActivityCallback callback = (MainActivityCallback) requireActivity();
        callback.onActionModeChanged(false);
        // The window is fetched now, so the delayed task does not call requireActivity() 400 ms
        // later, when the fragment may be detached.
        final Window window = requireActivity().getWindow();
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(true);
            }
        }, 400);

    }

    /**
     * Returns without doing anything when the fragment is not attached. Each mode fetches a view
     * model from the activity's store: folder mode uses the folder id as key (for example "12"),
     * search mode uses the query text, and all-videos mode uses the default key. Distinct keys
     * give each folder or query its own instance, so their filters do not overwrite each other. A
     * negative folderId with an empty query falls through to all videos.
     */
    public final void loadVideos() {
        if (getActivity() == null)
            return;

        sortOrder = SettingsStore.getInstance(getActivity().getApplicationContext()).getString("video_sort", "date_modified desc");
        MediaViewModel.MediaViewModelFactory factory = new MediaViewModel.MediaViewModelFactory(getActivity().getApplication());

        if (folderId > 0) {
            viewModel = ViewModelProviders.of(getActivity(), factory)
                    .get(String.valueOf(folderId), MediaViewModel.class);
            viewModel.setPathById(folderId, sortOrder);
            viewModel.getVideosByPathId().observe(getViewLifecycleOwner(), videoEntities -> {
                // The empty placeholder shows for null or empty data. The adapter only gets a list
                // when it is non-null, so a null leaves the old items in place.
                emptyLayout.setVisibility(videoEntities == null || videoEntities.isEmpty() ? View.VISIBLE : View.GONE);
                if (videoEntities != null) {
                    adapter.submitList(videoEntities);
                }
            });
        } else if (folderId < 0 && !TextUtils.isEmpty(query)) {
            viewModel = ViewModelProviders.of(getActivity(), factory)
                    .get(query, MediaViewModel.class);
            viewModel.setSortPair(query, sortOrder);
            viewModel.getSortedPairVideos().observe(getViewLifecycleOwner(), (List<VideoEntity> videoEntities) -> {
                emptyLayout.setVisibility(videoEntities == null || videoEntities.isEmpty() ? View.VISIBLE : View.GONE);
                if (videoEntities != null) {
                    adapter.submitList(videoEntities);
                }
            });
        } else {
            viewModel = ViewModelProviders.of(getActivity(), factory)
                    .get(MediaViewModel.class);
            viewModel.getSortedVideos().observe(getViewLifecycleOwner(), videoEntities -> {
                emptyLayout.setVisibility(videoEntities == null || videoEntities.isEmpty() ? View.VISIBLE : View.GONE);
                if (videoEntities != null) {
                    adapter.submitList(videoEntities);
                }
            });
        }

        // Applies list or grid changes posted on "video_is_list", such as those from
        // PrivateVideoListFragment.setListMode, to this list. Only the span count and adapter mode
        // change here, nothing is saved, and null values are ignored.
        LiveEventBus.get().with("video_is_list", Boolean.class).observeEvent(getViewLifecycleOwner(), isList -> {
            if (isList == null) return;
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (gridLayoutManager != null) {
                gridLayoutManager.setSpanCount(isList ? 1 : 2);
                adapter.setListMode(isList);
            }
        });
    }

    /**
     * Deletion goes through the view model's updateVideoList. The Boolean it reports is handled as
     * in the private list: true shows the success toast and trims the player queue, while false or
     * null shows the failure toast. The Toast duration 0 is the value of Toast.LENGTH_SHORT.
     */
    public final void deleteVideos(final List<VideoEntity> videoEntities) {
        viewModel.updateVideoList(videoEntities).observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                if (aBoolean) {
                    Toast.makeText(requireActivity(), getString(StringResources.delete_success), 0).show();

                    removeFromPlayQueue(videoEntities);
                } else {
                    Toast.makeText(requireActivity(), getString(StringResources.delete_fail), 0).show();
                }
            } else {
                Toast.makeText(requireActivity(), getString(StringResources.delete_fail), 0).show();
            }
        });
    }

    /**
     * Acts only while the player is prepared or floating controls are enabled. A one-item queue is
     * closed by broadcast. A longer queue loses the entity at the same index in both the entities
     * and the data sources, and the current index is adjusted. Example with 4 items and current 3:
     * removing index 3 leaves size 3, so current becomes 2 and playback restarts there. Removing
     * index 0 instead moves current to 2 without a restart.
     */
    public final void removeFromPlayQueue(List<VideoEntity> videoEntities) {
        boolean playCurrent = false;
        if (PlayerManager.getInstance(requireActivity().getApplicationContext()).isPrepared() ||
                PlayerManager.getInstance(requireActivity().getApplicationContext()).isControlsEnabled()) {
            for (VideoEntity videoEntity : videoEntities) {
                if (PlayerManager.getInstance(requireActivity().getApplicationContext()).getVideoEntities().contains(videoEntity)) {
                    if (PlayerManager.getInstance(requireActivity().getApplicationContext()).getVideoEntities().size() == 1) {
                        if (PlayerManager.getInstance(requireActivity().getApplicationContext()).isPrepared()) {
                            requireActivity().sendBroadcast(new Intent(VideoPlayBackgroundService.exitAction));
                            playCurrent = false;
                        } else if (PlayerManager.getInstance(requireActivity().getApplicationContext()).isControlsEnabled()) {
                            requireActivity().sendBroadcast(new Intent(VideoPlayActivity.floatingCloseAction));
                            playCurrent = false;
                        }
                    } else {
                        int deletedIndex =
                                PlayerManager.getInstance(requireActivity().getApplicationContext()).getVideoEntities().indexOf(videoEntity);
                        int currentIndex =
                                PlayerManager.getInstance(requireActivity().getApplicationContext()).getCurrentIndex();
                        // Both lists lose the same index, which keeps each data source paired with
                        // its entity.
                        PlayerManager.getInstance(requireActivity().getApplicationContext()).getVideoEntities().remove(deletedIndex);
                        PlayerManager.getInstance(requireActivity().getApplicationContext()).getDataSources().remove(deletedIndex);
                        if (deletedIndex == currentIndex) {
                            // When the current item was last, the index now equals the shrunk size
                            // and is moved back to the new last item.
                            if (currentIndex == PlayerManager.getInstance(requireActivity().getApplicationContext()).getDataSources().size()) {
                                currentIndex--;
                            }
                            PlayerManager.getInstance(requireActivity().getApplicationContext()).setCurrentIndex(currentIndex);

                            playCurrent = true;
                        } else if (deletedIndex < currentIndex) {
                            PlayerManager.getInstance(requireActivity().getApplicationContext()).setCurrentIndex(currentIndex - 1);
                        }
                    }
                }

                // playCurrent is never reset to false in the multi-item branch. Once the current
                // item is removed, playCurrent() runs again for every later entity in the loop.
                if (playCurrent)
                    PlayerManager.getInstance(requireActivity().getApplicationContext()).playCurrent();
            }
        }
    }

    /**
     * Reads the entity PlayerManager is playing now and saves a copy with one more play, the given
     * position as last watch time and the watched percentage. For example, 45000 of 90000 gives
     * 50. When the entity's duration is 0, the player's duration stands in as the divisor.
     */
    public final void savePlayProgress(int position) {
        VideoEntity videoEntity = PlayerManager.getInstance(requireActivity().getApplicationContext()).getVideoEntities()
                .get(PlayerManager.getInstance(requireActivity().getApplicationContext()).getCurrentIndex());
        // 在线视频不保存播放进度
        if (!videoEntity.getFilePath().toLowerCase().contains("http") && !videoEntity.getFilePath().toLowerCase().contains("https")) {
            int duration = videoEntity.getDuration() != 0L ? (int) videoEntity.getDuration()
                    : PlayerManager.getInstance(requireActivity().getApplicationContext()).getDuration();
            VideoEntity updatedEntity = new VideoEntity(videoEntity);
            updatedEntity.setPlayCount(videoEntity.getPlayCount() + 1);
            updatedEntity.setLastWatchTime((long) position);
            updatedEntity.setLastWatchProgress((int) ((float) position / duration * 100.0F));
            if (viewModel != null) {
                if (videoEntity.isPrivate()) {
                    PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(updatedEntity);
                    privateVideoEntity.setVideoId(updatedEntity.getVideoId());
                    privateVideoEntity.setPrivatePath(updatedEntity.getPrivatePath());
                    privateVideoEntity.setPrivate(updatedEntity.isPrivate());
                    // The updated entity goes to the view model as a one-element array. Private
                    // entries are rebuilt as PrivateVideoEntity and passed to restoreVideos, and
                    // the others to saveVideos.
                    viewModel.restoreVideos(new PrivateVideoEntity[]{privateVideoEntity});
                } else {
                    viewModel.saveVideos(new VideoEntity[]{updatedEntity});
                }
            } else {
                // With no view model, the database write runs on a single-thread executor so it
                // stays off the main thread.
                new ExecutorPools().getSingleExecutor().execute(() -> {
                    MediaDatabase database = MediaDatabase.getInstance(requireActivity().getApplicationContext());
                    if (videoEntity.isPrivate()) {
                        PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(updatedEntity);
                        privateVideoEntity.setVideoId(updatedEntity.getVideoId());
                        privateVideoEntity.setPrivatePath(updatedEntity.getPrivatePath());
                        privateVideoEntity.setPrivate(updatedEntity.isPrivate());
                        database.getPrivateDao().insert(privateVideoEntity);
                    } else {
                        database.getVideoDao().update(updatedEntity);
                    }
                });
            }
            // Only entries that are not private are stored as the last played video. The keys hold
            // the video id and PlayerManager.getPosition().
            if (!videoEntity.isPrivate()) {
                SettingsStore.getInstance(requireActivity().getApplicationContext()).putLong("last_play", videoEntity.getVideoId());
                SettingsStore.getInstance(requireActivity().getApplicationContext())
                        .putLong("last_play_folder", PlayerManager.getInstance(requireActivity().getApplicationContext()).getPosition());
            }
        }
    }

    /**
     * Existence is checked on getFilePath(). A missing file only shows a toast and leaves the
     * player untouched.
     */
    public final void playVideo(int position) {
        if (!new File(adapter.getItem(position).getFilePath()).exists()) {
            Toast.makeText(requireActivity(), StringResources.video_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PlayerManager.getInstance(requireActivity().getApplicationContext()).isControlsEnabled()
                && !PlayerManager.getInstance(requireActivity().getApplicationContext()).isPrepared()) {
            // With the player idle, the adapter's current list becomes the queue, the start index
            // is set and VideoPlayActivity is launched.
            PlayerManager.getInstance(requireActivity().getApplicationContext()).setVideoEntities(adapter.getCurrentList());
            PlayerManager.getInstance(requireActivity().getApplicationContext()).setReady(false);
            PlayerManager.getInstance(requireActivity().getApplicationContext()).setCurrentIndex(position);
            startActivity(new Intent(requireActivity(), VideoPlayActivity.class));
        } else {
            // While something is playing, its progress is saved at the player's current position
            // before the queue is replaced and playIndex jumps to the tapped item.
            savePlayProgress(PlayerManager.getInstance(requireActivity().getApplicationContext()).getCurrentPosition());
            PlayerManager.getInstance(requireActivity().getApplicationContext()).setVideoEntities(adapter.getCurrentList());
            PlayerManager.getInstance(requireActivity().getApplicationContext()).setReady(false);
            PlayerManager.getInstance(requireActivity().getApplicationContext()).playIndex(position);
            // The background service is asked to refresh only while the player is prepared.
            if (PlayerManager.getInstance(requireActivity().getApplicationContext()).isPrepared()) {
                requireActivity().sendBroadcast(new Intent(VideoPlayBackgroundService.updatePlayAction));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showDetails(VideoEntity videoEntity) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        @SuppressLint("InflateParams") View view =
                LayoutInflater.from(requireActivity()).inflate(LayoutIds.layout_dialog_details,
                        null, false);
        TextView tvName = view.findViewById(ViewIds.tv_details_name);
        TextView tvLocation = view.findViewById(ViewIds.tv_details_location);
        TextView tvSize = view.findViewById(ViewIds.tv_details_size);
        TextView tvFormat = view.findViewById(ViewIds.tv_details_format);
        TextView tvDuration = view.findViewById(ViewIds.tv_details_duration);
        TextView tvResolution = view.findViewById(ViewIds.tv_details_resolution);
        TextView tvDateModified = view.findViewById(ViewIds.tv_details_date_modified);

        tvName.setText(videoEntity.getTitle());
        // The location line shows the parent directory of the file path. It is null when the path
        // has no separator.
        tvLocation.setText(new File(videoEntity.getFilePath()).getParent());
        // The size is divided by 1024 twice in float. For example, 1572864 shows "1.5 MB".
        tvSize.setText(String.format(Locale.getDefault(), "%.1f MB",
                videoEntity.getVideoSize() / 1024f / 1024f));
        // The text after the last dot is shown as the format. With no dot the whole path appears,
        // since lastIndexOf returns -1.
        tvFormat.setText(videoEntity.getFilePath().substring(videoEntity.getFilePath().lastIndexOf
                (".") + 1));
        // 60 * 60 * 1000 is one hour in milliseconds. For example, 5400000 shows "01:30:00" and
        // 754000 shows "12:34".
        SimpleDateFormat hour = new SimpleDateFormat(videoEntity.getDuration() > 60 * 60 * 1000 ?
                "HH:mm:ss" : "mm:ss", Locale.getDefault());
        // 时长不受本地时区影响
        hour.setTimeZone(TimeZone.getTimeZone("UTC"));
        tvDuration.setText(hour.format(new Date(videoEntity.getDuration())));
        tvResolution.setText(String.valueOf(videoEntity.getVideoWidth()) + "×" + videoEntity.getVideoHeight());
        // getDateModified() is taken as seconds and multiplied by 1000 for Date, which expects
        // milliseconds.
        tvDateModified.setText(sdf.format(new Date(videoEntity.getDateModified() * 1000L)));

        new AlertDialog.Builder(requireActivity()).setTitle(StringResources.action_details).setView(view)
                .setPositiveButton(StringResources.ok, (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * The same column flips direction ("asc" becomes desc, anything else becomes asc), and a new
     * column starts at desc. For example, "date_modified desc" with date gives "date_modified
     * asc". The new order goes to setSortOrder in all-videos mode, setPathById in folder mode and
     * setSortPair with the query in search mode. "video_sort_changed" is posted only in folder and
     * search modes. Every path saves the order and invalidates the menu.
     */
    public final void sortBy(String sortedBy) {
        if (sortOrder.contains(sortedBy)) {
            if (sortOrder.contains("asc")) {
                sortOrder = sortedBy + " desc";
                if (folderId == 0) {
                    viewModel.setSortOrder(sortOrder);
                } else {
                    if (folderId > 0) {
                        viewModel.setPathById(folderId, sortOrder);
                    } else {
                        viewModel.setSortPair(query, sortOrder);
                    }
                    LiveEventBus.get().with("video_sort_changed", String.class).setValue(sortOrder);
                }
                SettingsStore.getInstance(requireActivity().getApplicationContext()).putString("video_sort", sortOrder);
            } else {
                sortOrder = sortedBy + " asc";
                if (folderId == 0) {
                    viewModel.setSortOrder(sortOrder);
                } else {
                    if (folderId > 0) {
                        viewModel.setPathById(folderId, sortOrder);
                    } else {
                        viewModel.setSortPair(query, sortOrder);
                    }
                    LiveEventBus.get().with("video_sort_changed", String.class).setValue(sortOrder);
                }
                SettingsStore.getInstance(requireActivity().getApplicationContext()).putString("video_sort", sortOrder);
            }
        } else {
            sortOrder = sortedBy + " desc";
            if (folderId == 0) {
                viewModel.setSortOrder(sortOrder);
            } else {
                if (folderId > 0) {
                    viewModel.setPathById(folderId, sortOrder);
                } else {
                    viewModel.setSortPair(query, sortOrder);
                }
                LiveEventBus.get().with("video_sort_changed", String.class).setValue(sortOrder);
            }
            SettingsStore.getInstance(requireActivity().getApplicationContext()).putString("video_sort", sortOrder);
        }
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * Changes the span count and adapter mode, posts the choice on "video_is_list" and saves it.
     * Nothing happens when the RecyclerView has no layout manager.
     */
    public final void setListMode(boolean isList) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanCount(isList ? 1 : 2);
            adapter.setListMode(isList);
            LiveEventBus.get().with("video_is_list", Boolean.class).setValue(isList);
            SettingsStore.getInstance(requireActivity()).putBoolean("video_is_list", isList);
        }
    }

    public final void updateSortMenu(@NonNull Menu menu) {
        menu.findItem(ViewIds.action_sort_by_num).setVisible(false);
        // Search stays visible only in all-videos mode, where folderId is 0.
        if (folderId != 0) {
            menu.findItem(ViewIds.action_search).setVisible(false);
        }
        // Re-reads the saved order so the titles match what sortBy last stored. Checks run title,
        // size, duration, date, and the first match wins. For example, "video_duration desc" gives
        // the duration item its descending title and resets the other three.
        sortOrder = SettingsStore.getInstance(requireActivity().getApplicationContext())
                .getString("video_sort", "date_modified desc");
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(LayoutIds.fragment_list, container, false);
    }

    /**
     * Each static helper below takes the fragment explicitly and either reads one of its fields or
     * forwards to the instance method of the same name.
     */
    public static VideoAdapter getAdapter(VideoListFragment fragment) {
        return fragment.adapter;
    }

    public static MediaViewModel getViewModel(VideoListFragment fragment) {
        return fragment.viewModel;
    }

    public static ActionMode getActionMode(VideoListFragment fragment) {
        return fragment.actionMode;
    }

    public static AnimationRecyclerView getRecyclerView(VideoListFragment fragment) {
        return fragment.recyclerView;
    }

    public static boolean isSelectMode(VideoListFragment fragment) {
        return fragment.selectMode;
    }

    public static void setSelectMode(VideoListFragment fragment, boolean selectMode) {
        fragment.selectMode = selectMode;
    }

    public static void playVideo(VideoListFragment fragment, int position) {
        fragment.playVideo(position);
    }

    public static void removeFromPlayQueue(VideoListFragment fragment, List<VideoEntity> videoEntities) {
        fragment.removeFromPlayQueue(videoEntities);
    }

    public static void deleteVideos(VideoListFragment fragment, List<VideoEntity> videoEntities) {
        fragment.deleteVideos(videoEntities);
    }

    public static void showDetails(VideoListFragment fragment, VideoEntity videoEntity) {
        fragment.showDetails(videoEntity);
    }
}
