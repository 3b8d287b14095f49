/*
 * Handles taps on a FolderListFragment's folder list. A plain tap opens the folder's detail
 * screen, and a long tap enters multi-selection with an action mode. The overflow button opens a
 * popup offering play-all, rename and delete. Folder data is read from the fragment's adapter, by
 * position, at the moment an action runs. View-model calls return LiveData, which is observed
 * against the fragment or its view lifecycle. Playback goes through the shared PlayerManager:
 * either a fresh VideoPlayActivity is started, or the queue of a player already in use is swapped
 * and VideoPlayBackgroundService is told by broadcast.
 */
package app.video.list;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import app.player.engine.PlayerManager;
import app.resource2.LayoutIds;
import app.resource2.MenuIds;
import app.resource2.PluginLoader;
import app.resource2.StringResources;
import app.resource2.StyleIds;
import app.resource2.ViewIds;
import app.video.base.util.KeyboardUtils;
import app.video.adapter.FolderAdapter;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.service.VideoPlayBackgroundService;
import com.fenvaro.video.ui.activity.FolderDetailsActivity;
import com.fenvaro.video.ui.activity.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FolderItemClickListener implements FolderAdapter.FolderClickListener {

    private final FolderListFragment fragment;

    public FolderItemClickListener(FolderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreClick(View view, int position) {
        // Set just before the videos are requested and cleared on the first delivery, so the play
        // callback acts at most once for this popup.
        final AtomicBoolean isToPlay = new AtomicBoolean(false);

        PopupMenu popupMenu = new PopupMenu(fragment.requireActivity(), view, Gravity.END);
        popupMenu.inflate(MenuIds.menu_folder_item);
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(item -> {
            // The folder is looked up when a menu item is picked, not when the popup opened, so it
            // reflects the adapter's contents at that moment.
            final FolderWithVideoEntity folderWithVideo = fragment.getAdapter().getItem(position);
            if (item.getItemId() == ViewIds.action_play_all) {
                // Play-all is refused when the folder has no videos, or when the file of its first
                // video no longer exists. Returning false leaves the menu click unhandled.
                if (folderWithVideo.getVideos().isEmpty() || !new File(folderWithVideo.getVideos().get(0).getFilePath()).exists()) {
                    Toast.makeText(
                            fragment.requireActivity(),
                            StringResources.video_not_exist,
                            Toast.LENGTH_SHORT
                    ).show();

                    return false;
                }

                isToPlay.set(true);

                // The folder's videos are loaded again using the fragment's current sort setting.
                // observeOnce takes only the first emission.
                observeOnce(fragment.getViewModel()
                        .loadVideos(
                                folderWithVideo.getFolder().getFolderId(),
                                fragment.getSortSetting()
                        ), fragment, videos -> {
                            if (isToPlay.get()) {
                                isToPlay.set(false);

                                // A null or empty result ends the play request silently, with no
                                // toast.
                                if (videos == null || videos.isEmpty()) {
                                    return;
                                }

                                // A player that shows no controls and is not prepared counts as
                                // idle. In that case the queue is loaded at index 0 and
                                // VideoPlayActivity is opened. Otherwise the current position is
                                // saved, the queue is replaced, index 0 is played in place, and
                                // the background service is told to refresh.
                                if (!PlayerManager
                                        .getInstance(fragment.requireActivity().getApplicationContext())
                                        .isControlsEnabled() &&
                                        !PlayerManager
                                                .getInstance(fragment.requireActivity().getApplicationContext())
                                                .isPrepared()) {
                                    PlayerManager
                                            .getInstance(fragment.requireActivity().getApplicationContext())
                                            .setVideoEntities(videos);
                                    PlayerManager
                                            .getInstance(fragment.requireActivity().getApplicationContext())
                                            .setReady(false);
                                    PlayerManager
                                            .getInstance(fragment.requireActivity().getApplicationContext())
                                            .setCurrentIndex(0);

                                    fragment.startActivity(new Intent(fragment.requireActivity(), VideoPlayActivity.class));
                                } else {
                                    // The position is read from the player before its queue is
                                    // replaced a few lines below.
                                    fragment.savePlaybackProgress(
                                            PlayerManager
                                                    .getInstance(fragment.requireActivity().getApplicationContext())
                                                    .getCurrentPosition()
                                    );

                                    PlayerManager
                                            .getInstance(fragment.requireActivity().getApplicationContext())
                                            .setVideoEntities(videos);
                                    PlayerManager
                                            .getInstance(fragment.requireActivity().getApplicationContext())
                                            .setReady(false);
                                    PlayerManager
                                            .getInstance(fragment.requireActivity().getApplicationContext())
                                            .playIndex(0);

                                    fragment
                                            .requireActivity()
                                            .sendBroadcast(new Intent(VideoPlayBackgroundService.updatePlayAction));
                                }
                            }
                        });
            } else if (item.getItemId() == ViewIds.action_rename) {
                // Inflated without a parent because the dialog supplies the container through
                // setView.
                View view1 = LayoutInflater.from(fragment.requireActivity()).inflate(LayoutIds.layout_dialog_rename, null, false);
                AppCompatEditText editText = view1.findViewById(ViewIds.et_rename);
                // Pre-filled with the current name, so an unchanged submit can be detected further
                // down.
                editText.setText(folderWithVideo.getFolder().getFolderName());

                KeyboardUtils.showKeyboard(fragment.requireActivity(), editText);

                // The OK button gets a null listener here and is wired after show(). A builder-set
                // listener always closes the dialog, while the later listener can keep it open
                // when the name is empty.
                AlertDialog alertDialog = new AlertDialog
                        .Builder(fragment.requireActivity(), StyleIds.AppTheme_VideoAlertDialog)
                        .setTitle(StringResources.action_rename)
                        .setView(view1)
                        .setCancelable(true)
                        .setPositiveButton(StringResources.ok, null)
                        .setNegativeButton(StringResources.cancel, (dialog, which) -> {
                            KeyboardUtils.hideKeyboard(fragment.requireActivity(), editText);

                            dialog.dismiss();
                        })
                        .show();
                // getButton only returns the button after show(), which is why this wiring follows
                // it.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    String name;

                    if (editText.getText() == null) {
                        name = "";
                    } else {
                        name = editText.getText().toString().trim();
                    }

                    // A blank or whitespace-only name shows a toast and leaves the dialog open for
                    // another try.
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(
                                fragment.requireActivity(),
                                StringResources.rename_empty,
                                Toast.LENGTH_SHORT
                        ).show();
                    } else {
                        // An unchanged name skips the view-model call but still closes the dialog.
                        if (!TextUtils.equals(name, folderWithVideo.getFolder().getFolderName())) {
                            // The result is observed with the view lifecycle owner, so delivery
                            // stops once the list's view is destroyed. A null or false result
                            // shows a failure toast.
                            fragment.getViewModel()
                                    .updateFolder(folderWithVideo.getFolder(), name)
                                    .observe(fragment.getViewLifecycleOwner(), success -> {
                                        if (success == null || !success) {
                                            Toast.makeText(
                                                    fragment.requireActivity(),
                                                    fragment.getString(StringResources.rename_fail),
                                                    Toast.LENGTH_SHORT
                                            ).show();
                                        }
                                    });
                        }

                        KeyboardUtils.hideKeyboard(fragment.requireActivity(), editText);
                        alertDialog.dismiss();
                    }
                });
            } else if (item.getItemId() == ViewIds.action_delete) {
                new AlertDialog
                        .Builder(fragment.requireActivity(), StyleIds.AppTheme_VideoAlertDialog)
                        .setTitle(StringResources.delete_warning)
                        .setCancelable(true)
                        .setPositiveButton(StringResources.ok, (dialog, which) -> {
                            // The single folder is wrapped in a one-element list because
                            // deleteFolders takes a list. Its videos are then also removed from
                            // the play queue.
                            List<FolderEntity> folderEntities = new ArrayList<>(1);
                            folderEntities.add(folderWithVideo.getFolder());

                            fragment.deleteFolders(folderEntities, folderWithVideo.getVideos());

                            dialog.dismiss();

                            fragment.removeFromQueue(folderWithVideo.getVideos());
                        })
                        .setNegativeButton(StringResources.cancel, ((dialog, which) -> dialog.dismiss()))
                        .show();
            }
            // Every menu item except a refused play-all counts as handled.
            return true;
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // In select mode a tap toggles the row and the action-mode title shows selected over
        // total. For example, 3 of 10 folders selected gives "3/10". The select-all item switches
        // to its unselect label only when every folder is selected.
        if (fragment.isSelectMode()) {
            fragment.getAdapter().toggleSelection(position);
            if (fragment.getActionMode() != null) {
                fragment
                        .getActionMode()
                        .setTitle(
                                fragment.getAdapter().getSelectedFolders().size() +
                                        "/" +
                                        fragment.getAdapter().getItemCount()
                        );

                if (fragment.getAdapter().getSelectedFolders().size() == fragment.getAdapter().getItemCount()) {
                    fragment
                            .getActionMode()
                            .getMenu()
                            .findItem(ViewIds.action_select_all)
                            .setTitle(StringResources.action_unselect_all);
                } else {
                    fragment
                            .getActionMode()
                            .getMenu()
                            .findItem(ViewIds.action_select_all)
                            .setTitle(StringResources.action_select_all);
                }
            }
        } else {
            // The folder id and name go to the detail screen as extras, and PluginLoader.stop()
            // runs after the activity is started.
            Intent intent = new Intent(fragment.requireActivity(), FolderDetailsActivity.class);
            intent.putExtra("folder_id", fragment.getAdapter().getItem(position).getFolder().getFolderId());
            intent.putExtra("folder_name", fragment.getAdapter().getItem(position).getFolder().getFolderName());
            fragment.startActivity(intent);
            PluginLoader.stop();
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // A position with no item in the adapter is ignored, and the long press is reported as
        // unhandled.
        if (fragment.getAdapter().getItem(position) == null) {
            return false;
        }

        if (fragment.isSelectMode()) {
            // Once already in select mode, a long press behaves like a tap and toggles that row.
            onItemClick(view, position);
            return true;
        } else {
            ((AppCompatActivity) fragment.requireActivity()).startSupportActionMode(fragment);

            // Change animations are turned off before selection mode begins, so rows redrawn by
            // selection changes are not cross-faded.
            SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator) fragment.getRecyclerView().getItemAnimator();

            Vibrator vibrator = (Vibrator) fragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // A 30 ms haptic pulse: VibrationEffect on API 26 and up, the millisecond overload on
            // older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(30);
            }

            if (defaultItemAnimator != null) {
                defaultItemAnimator.setSupportsChangeAnimations(false);
            }

            // The fragment's flag is set first, then mirrored into the adapter, which reads it
            // back from the fragment.
            fragment.setSelectMode(true);
            fragment.getAdapter().setSelectionMode(fragment.isSelectMode());
        }

        // Reached after entering select mode, so that long press reports false; true is returned
        // only for a press made while already selecting.
        return false;
    }

    /**
     * The wrapper removes itself before forwarding the value, so the observer runs for one
     * emission only. If the owner is destroyed before any value arrives, LiveData drops the
     * wrapper and the callback never runs.
     */
    private static <T> void observeOnce(LiveData<T> liveData, LifecycleOwner owner, Observer<T> observer) {
        liveData.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                liveData.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }
}
