/*
 * Handles taps, long presses and overflow-menu picks on rows of the private video list, turning
 * each into a call on the owning fragment through its static helpers. A plain tap plays the row
 * unless selection mode is on; in that case it toggles the row and refreshes the action mode's
 * title and select-all label. The first long press starts selection mode, and later long presses
 * act like taps. The overflow menu routes a pick to play, decrypt, delete after confirmation, or
 * details.
 */
package app.video.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import app.player.engine.PlayerManager;
import app.resource2.MenuIds;
import app.resource2.StringResources;
import app.resource2.ViewIds;
import app.video.adapter.PrivateVideoAdapter;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class PrivateVideoItemListener implements PrivateVideoAdapter.PrivateVideoActionListener{

    public final PrivateVideoListFragment fragment;

    public PrivateVideoItemListener(PrivateVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMoreClick(View view, int position) {
        PopupMenu popupMenu = new PopupMenu(fragment.requireActivity(), view);
        // Cut, rename and share are hidden for private videos, and the encrypt entry is retitled
        // so it reads as decrypt.
        popupMenu.inflate(MenuIds.menu_video_item);
        popupMenu.getMenu().findItem(ViewIds.action_cut).setVisible(false);
        popupMenu.getMenu().findItem(ViewIds.action_rename).setVisible(false);
        popupMenu.getMenu().findItem(ViewIds.action_share).setVisible(false);
        popupMenu.getMenu().findItem(ViewIds.action_encrypt).setTitle(StringResources.decrypt);

        popupMenu.setOnMenuItemClickListener(menuItem -> {
            // The entity is fetched when an item is picked, using the position that was passed
            // when the menu was opened.
            VideoEntity videoEntity = PrivateVideoListFragment.getAdapter(fragment).getItem(position);
            int itemId = menuItem.getItemId();
            if (itemId == ViewIds.action_play) {
                PrivateVideoListFragment.playAt(fragment, position);
            } else if (itemId == ViewIds.action_encrypt) {
                // In this list the encrypt action decrypts the video
                PrivateVideoListFragment.getViewModel(fragment)
                        .updatePrivacy(videoEntity, false).observe(fragment, aBoolean -> {
                    // Once the privacy update reports back, the video is taken out of the play
                    // queue, but only when the player is playing or its state equals 4.
                    if(PlayerManager.getInstance(fragment.requireActivity().getApplicationContext()).isPlaying() ||
                            PlayerManager.getInstance(fragment.requireActivity().getApplicationContext()).getPlayerState() == 4) {
                        List<VideoEntity> videoEntities = new ArrayList<>(1);
                        videoEntities.add(videoEntity);
                        PrivateVideoListFragment.removeFromPlayQueueFor(fragment, videoEntities);
                    }

                });
            } else if (itemId == ViewIds.action_delete) {
                // Only the positive button deletes; the negative button just closes the dialog.
                new AlertDialog.Builder(fragment.requireActivity()).setTitle(StringResources.delete_warning)
                        .setPositiveButton(StringResources.ok, (dialog, which) -> {
                            List<VideoEntity> videoEntities = new ArrayList<>(1);
                            videoEntities.add(videoEntity);
                            PrivateVideoListFragment.deleteFor(fragment, videoEntities);
                            dialog.dismiss();

                        })
                        .setNegativeButton(StringResources.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        }).show();
            } else if (itemId == ViewIds.action_details) {
                PrivateVideoListFragment.showDetailsFor(fragment, videoEntity);
            } else {
                popupMenu.dismiss();
            }
            // Returning false leaves the click unconsumed for every branch.
            return false;
        });
        popupMenu.show();


    }

    @Override
    public void onItemClick(View view, int position) {
        if (PrivateVideoListFragment.isSelecting(fragment)) {
            PrivateVideoListFragment.getAdapter(fragment).toggleSelection(position);
            if (PrivateVideoListFragment.getActionMode(fragment) != null) {
                // The title is selected count over total, e.g. 3 of 10 rows selected shows "3/10".
                PrivateVideoListFragment.getActionMode(fragment).setTitle(PrivateVideoListFragment.getAdapter(fragment).getSelectedItems().size() + "/" + PrivateVideoListFragment.getAdapter(fragment).getItemCount());
                // When every row is selected, the toggle entry offers unselect all; otherwise it
                // offers select all.
                if (PrivateVideoListFragment.getAdapter(fragment).getSelectedItems().size() == PrivateVideoListFragment.getAdapter(fragment).getItemCount()) {
                    PrivateVideoListFragment.getActionMode(fragment).getMenu().findItem(ViewIds.action_select_all).setTitle(StringResources.action_unselect_all);

                } else {
                    PrivateVideoListFragment.getActionMode(fragment).getMenu().findItem(ViewIds.action_select_all).setTitle(StringResources.action_select_all);
                }
            }
        } else {
            PrivateVideoListFragment.playAt(fragment, position);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // A null item leaves the long press unconsumed and changes nothing.
        if (PrivateVideoListFragment.getAdapter(fragment).getItem(position) == null) {
            return false;
        }
        if (!PrivateVideoListFragment.isSelecting(fragment)) {
            // Long press enters selection mode
            ((AppCompatActivity) fragment.requireActivity()).startSupportActionMode(fragment);
            // Change animations are turned off so toggling a row's selection redraws it without
            // the change animation.
            SimpleItemAnimator animator = (SimpleItemAnimator) PrivateVideoListFragment.getRecyclerView(fragment).getItemAnimator();
            if (animator != null) {
                animator.setSupportsChangeAnimations(false);
            }
            Vibrator vibrator = (Vibrator) fragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // API 26 and later take a VibrationEffect; older versions use the plain duration call,
            // both for 30 ms.
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(30);
            }
            PrivateVideoListFragment.setSelectMode(fragment, true);
            // The flag is set first, so isSelecting returns true here and the adapter enters edit
            // mode.
            PrivateVideoListFragment.getAdapter(fragment).setEditMode(PrivateVideoListFragment.isSelecting(fragment));
            return false;
        }
        // Once selecting, a long press toggles the row just like a tap and is reported as
        // consumed.
        onItemClick(view, position);
        return true;
    }
}
