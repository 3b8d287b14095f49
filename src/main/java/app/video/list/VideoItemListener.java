/*
 * Responds to the overflow menu, the tap and the long press on a row of the video list, looking up
 * the row's VideoEntity in the adapter by position. The overflow menu offers play, trim, encrypt,
 * share, rename, delete and details, and encrypt and delete ask for confirmation first. A tap
 * plays the video, or in selection mode toggles the row and refreshes the action mode title. A
 * long press enters selection mode. The adapter, view model, selection flag and action mode all
 * live in the fragment and are reached through its static helpers.
 */
package app.video.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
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

import app.resource2.LayoutIds;
import app.resource2.MenuIds;
import app.resource2.StringResources;
import app.resource2.StyleIds;
import app.resource2.ViewIds;
import c.f.e.trimmer.TrimmerLauncher;
import app.video.adapter.VideoAdapter;
import app.player.engine.PlayerManager;
import app.video.base.util.KeyboardUtils;
import app.video.player.util.SettingsStore;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.ui.activity.PrivateVideosActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles per-item actions for the list in VideoListFragment, reaching its state through that
 * class's static accessors.
 */
public class VideoItemListener implements VideoAdapter.VideoActionListener {
    /**
     * The host fragment; every action reads its state and lifecycle through it.
     */
    public final VideoListFragment fragment;

    public VideoItemListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMoreClick(View view, int position) {
        // The entity is captured once here and used by every menu lambda below, so each action
        // works on the video that was at this position when the menu opened.
        VideoEntity video = VideoListFragment.getAdapter(fragment).getItem(position);
        PopupMenu popup = new PopupMenu(fragment.requireActivity(), view, Gravity.END);
        popup.inflate(MenuIds.menu_video_item);
        // Trim appears only for paths ending in lowercase ".mp4"; for example "a.MP4" or "a.mkv"
        // hides it.
        popup.getMenu().findItem(ViewIds.action_cut).setVisible(video.getFilePath().endsWith(".mp4"));
        popup.show();

        PopupMenu.OnMenuItemClickListener listener = item -> {
            if (item.getItemId() == ViewIds.action_play) {
                VideoListFragment.playVideo(fragment, position);
            } else if (item.getItemId() == ViewIds.action_cut) {
                new TrimmerLauncher.Builder(fragment.requireActivity(), video.getFilePath())
                        .build()
                        .launchTrimmer(65281);
            } else if (item.getItemId() == ViewIds.action_encrypt) {
                new AlertDialog.Builder(fragment.requireActivity())
                        .setTitle(StringResources.encrypt_title)
                        .setMessage(StringResources.encrypt_message)
                        .setPositiveButton(StringResources.ok, (dialog1, which) -> {
                            // With no saved PIN, the user goes to PrivateVideosActivity with the
                            // video as an extra instead of encrypting now; putExtra compiles here
                            // only because VideoEntity is Parcelable or Serializable.
                            String pinCode = SettingsStore.getInstance(fragment.requireActivity()).getString("pin_code", "");
                            if (TextUtils.isEmpty(pinCode)) {
                                Intent privateVideosIntent = new Intent(fragment.requireActivity(), PrivateVideosActivity.class);
                                privateVideosIntent.putExtra("video", video);
                                fragment.startActivity(privateVideosIntent);
                            } else {
                                // With a PIN set, the view model marks the video private and the
                                // returned LiveData is observed with the fragment as owner; a null
                                // or false result counts as failure.
                                VideoListFragment.getViewModel(fragment).updatePrivacy(video, true).observe(fragment, encrypted -> {
                                    if (encrypted != null && encrypted) {
                                        // Once the video is private it is removed from the play
                                        // queue, but only while the player is prepared or has its
                                        // controls enabled.
                                        if (PlayerManager.getInstance(fragment.requireActivity().
                                                getApplicationContext()).isPrepared() || PlayerManager.getInstance(fragment.requireActivity().getApplicationContext()).isControlsEnabled()) {
                                            List<VideoEntity> videoEntities = new ArrayList<>(1);
                                            videoEntities.add(video);
                                            VideoListFragment.removeFromPlayQueue(fragment, videoEntities);
                                        }
                                        Toast.makeText(fragment.requireActivity(), StringResources.encrypt_success, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(fragment.requireActivity(), StringResources.encrypt_fail, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        })
                        .setNegativeButton(StringResources.cancel, (dialog12, which) -> dialog12.dismiss())
                        .show();
            } else if (item.getItemId() == ViewIds.action_share) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                File file = new File(video.getFilePath());
                Uri apkUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    apkUri = FileProvider.getUriForFile(fragment.requireActivity(), fragment.requireActivity().getApplication().getPackageName() + ".video_fileprovider", file);
                } else {
                    apkUri = Uri.fromFile(file);
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri);
                // The wildcard MIME type lets any app that accepts a stream appear in the chooser.
                shareIntent.setType("*/*");

                fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(StringResources.action_share)));
            } else if (item.getItemId() == ViewIds.action_rename) {
                View dialogView = LayoutInflater.from(fragment.requireActivity()).inflate(LayoutIds.layout_dialog_rename, null, false);
                AppCompatEditText editText = dialogView.findViewById(ViewIds.et_rename);
                editText.setText(video.getTitle());
                // The keyboard is requested as the dialog opens; both buttons hide it again before
                // dismissing.
                KeyboardUtils.showKeyboard(fragment.requireActivity(), editText);
                // The positive button starts with no handler and gets one after show(), because
                // getButton returns null before show and a handler on the button itself keeps the
                // dialog open when a name is rejected.
                AlertDialog dialog = new AlertDialog.Builder(fragment.requireActivity(), StyleIds.AppTheme_VideoAlertDialog)
                        .setTitle(StringResources.action_rename)
                        .setView(dialogView)
                        .setCancelable(true)
                        .setPositiveButton(StringResources.ok, null)
                        .setNegativeButton(StringResources.cancel, (dialog1, which) -> {
                            KeyboardUtils.hideKeyboard(fragment.requireActivity(), editText);
                            dialog1.dismiss();
                        })
                        .show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    String newName;
                    // Null text is treated as an empty name.
                    if (editText.getText() == null) {
                        newName = "";
                    } else {
                        newName = editText.getText().toString().trim();
                    }
                    // The name is trimmed first, so "  " is rejected with a toast and the dialog
                    // stays open.
                    if (!TextUtils.isEmpty(newName)) {
                        // An unchanged name closes the dialog without calling the view model.
                        if (!TextUtils.equals(newName, video.getTitle())) {
                            // Observed with the view lifecycle owner; only a failure, null or
                            // false, produces a toast.
                            VideoListFragment.getViewModel(fragment).updateVideoEntry(video, newName).observe(fragment.getViewLifecycleOwner(), success -> {
                                if (success == null || !success) {
                                    Toast.makeText(fragment.requireActivity(), fragment.getString(StringResources.rename_fail), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        KeyboardUtils.hideKeyboard(fragment.requireActivity(), editText);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(fragment.requireActivity(), StringResources.rename_empty, Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (item.getItemId() == ViewIds.action_delete) {
                new AlertDialog.Builder(fragment.requireActivity(), StyleIds.AppTheme_VideoAlertDialog)
                        .setTitle(StringResources.delete_warning)
                        .setCancelable(true)
                        .setPositiveButton(StringResources.ok, (dialog1, which) -> {
                            // The single video is wrapped in a one-element list for deleteVideos.
                            List<VideoEntity> videoEntities = new ArrayList<>(1);
                            videoEntities.add(video);
                            VideoListFragment.deleteVideos(fragment, videoEntities);
                            dialog1.dismiss();
                        })
                        .setNegativeButton(StringResources.cancel, (dialog12, which) -> dialog12.dismiss())
                        .show();
            } else if (item.getItemId() == ViewIds.action_details) {
                VideoListFragment.showDetails(fragment, video);
            }
            // Every menu id returns true, handled or not, so the click always counts as consumed.
            return true;
        };
        popup.setOnMenuItemClickListener(listener);
    }

    @Override
    public void onItemClick(View view, int position) {
        // In selection mode a tap toggles the row instead of playing it.
        if (VideoListFragment.isSelectMode(fragment)) {
            VideoListFragment.getAdapter(fragment).toggleSelection(position);
            if (VideoListFragment.getActionMode(fragment) != null) {
                // The title shows selected out of total; for example, 3 of 10 rows selected gives
                // "3/10".
                VideoListFragment.getActionMode(fragment).setTitle(VideoListFragment.getAdapter(fragment).getSelectedItems().size() + "/" + VideoListFragment.getAdapter(fragment).getItemCount());
                // When every row is selected, the select-all item reads unselect all; otherwise it
                // reads select all.
                if (VideoListFragment.getAdapter(fragment).getSelectedItems().size() == VideoListFragment.getAdapter(fragment).getItemCount()) {
                    VideoListFragment.getActionMode(fragment).getMenu().findItem(ViewIds.action_select_all).setTitle(StringResources.action_unselect_all);
                } else {
                    VideoListFragment.getActionMode(fragment).getMenu().findItem(ViewIds.action_select_all).setTitle(StringResources.action_select_all);
                }
            }
        } else {
            VideoListFragment.playVideo(fragment, position);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // A missing item leaves the long press unhandled.
        if (VideoListFragment.getAdapter(fragment).getItem(position) == null) {
            return false;
        }
        if (VideoListFragment.isSelectMode(fragment)) {
            // When selection is already active, the long press acts as a tap and toggles this row.
            onItemClick(view, position);
        } else {
            ((AppCompatActivity) fragment.requireActivity()).startSupportActionMode(fragment);

            // The action mode was just started with the fragment as its callback; this cast throws
            // if the list uses an animator that is not a SimpleItemAnimator.
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) VideoListFragment.getRecyclerView(fragment).getItemAnimator();

            Vibrator vibrator = (Vibrator) fragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect exists only from Android O; older versions use the duration
            // overload, and both vibrate for 30 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(30);
            }

            if (itemAnimator != null) {
                // Change animations are turned off so rows rebound on a selection change are not
                // cross-faded.
                itemAnimator.setSupportsChangeAnimations(false);
            }
            VideoListFragment.setSelectMode(fragment, true);
            // The adapter's edit mode follows the flag just set, so it is true at this point.
            VideoListFragment.getAdapter(fragment).setEditMode(VideoListFragment.isSelectMode(fragment));

            return false;
        }
        return true;
    }
}
