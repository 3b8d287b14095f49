/*
 * Turns numbered control events from the player UI into actions on the hosting VideoPlayActivity
 * and the shared PlayerManager singleton. The handler keeps no state of its own beyond the
 * activity reference. Each case reads or replaces state held by the activity through its static
 * accessors, such as the floating window, dialogs, lock flag and saved volume. Several branches
 * split on whether the floating window exists and is showing, so closing, full-screen and resize
 * behave differently in that mode. Branches that close the screen save the current playback
 * position before finishing the activity.
 */
package app.video.player.listener;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.video.common.PausableSync;
import app.floating.FloatingWindowLayout;
import app.video.player.event.PlaybackListener;
import app.display.ScreenUtils;
import app.resource2.PluginLoader;
import app.resource2.StringResources;
import app.player.engine.PlayerManager;
import app.equalizer.ui.EqualizerDialog;
import app.equalizer.ui.MoreDialog;
import app.equalizer.ui.PlaylistDialog;

import com.fenvaro.video.ui.activity.VideoPlayActivity;

public class ActionCommandHandler implements PlaybackListener {
    public final VideoPlayActivity activity;

    public ActionCommandHandler(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onControlEvent(int type, Bundle bundle) {
        // Unknown codes fall to the default branch and do nothing. Codes 1006, 1008 and 1015
        // null-check the bundle before reading their extras.
        switch (type) {
            case 1001:
                // Without a showing floating window, closing saves the position, finishes the
                // activity and stops PluginLoader, and the player is not released on this path.
                if (VideoPlayActivity.getFloatingWindow(this.activity) == null || !VideoPlayActivity.getFloatingWindow(this.activity).isShowing()) {
                    VideoPlayActivity.accessSavePosition(this.activity, PlayerManager.getInstance(this.activity.getApplicationContext()).getCurrentPosition());
                    this.activity.finish();
                    PluginLoader.stop();
                    return;
                }
                // In floating mode the close receiver is unregistered only when background
                // playback is active and a receiver exists, and looping is turned off before that.
                if (VideoPlayActivity.accessIsBackgroundActive(this.activity) && VideoPlayActivity.getCloseReceiver(this.activity) != null) {
                    PlayerManager.getInstance(this.activity.getApplicationContext()).setLooping(false);
                    this.activity.getApplicationContext().unregisterReceiver(VideoPlayActivity.getCloseReceiver(this.activity));
                }
                // The window is dismissed and its reference cleared, so later checks for a showing
                // floating window see null. The position is read before release, while the player
                // still holds it.
                VideoPlayActivity.getFloatingWindow(this.activity).dismiss();
                VideoPlayActivity.setFloatingWindow(this.activity, (FloatingWindowLayout) null);
                VideoPlayActivity.accessSavePosition(this.activity, PlayerManager.getInstance(this.activity.getApplicationContext()).getCurrentPosition());
                PlayerManager.getInstance(this.activity.getApplicationContext()).release();
                this.activity.finish();
                return;
            default:
                return;
            case 1003:
                VideoPlayActivity videoPlayActivity = this.activity;
                // The playlist dialog is built from the current entity list and index, and is
                // passed the negated isPortrait flag. It is stored on the activity so that
                // PlaybackEventHandler can move its selected position when playback advances.
                VideoPlayActivity.setPlaylistDialog(videoPlayActivity, PlaylistDialog.newInstance(PlayerManager.getInstance(videoPlayActivity.getApplicationContext()).getVideoEntities(), PlayerManager.getInstance(this.activity.getApplicationContext()).getCurrentIndex(), !VideoPlayActivity.getOrientationHelper(this.activity).isPortrait()));
                VideoPlayActivity.getPlaylistDialog(this.activity).show(this.activity.getSupportFragmentManager(), PlaylistDialog.TAG);
                return;
            case 1004:
                VideoPlayActivity videoPlayActivity2 = this.activity;
                // A new MoreDialog is created on each request and seeded with the current speed,
                // display mode, sleep minutes and repeat mode before it is shown, so it opens
                // showing the live player settings.
                VideoPlayActivity.setDialog(videoPlayActivity2, MoreDialog.newInstance(!VideoPlayActivity.getOrientationHelper(videoPlayActivity2).isPortrait()));
                VideoPlayActivity.getDialog(this.activity).setSpeed(PlayerManager.getInstance(this.activity.getApplicationContext()).getPlaybackSpeed());
                VideoPlayActivity.getDialog(this.activity).setRatio(PlayerManager.getInstance(this.activity.getApplicationContext()).getDisplayMode());
                VideoPlayActivity.getDialog(this.activity).setSleep(VideoPlayActivity.getSleepMinutes(this.activity));
                VideoPlayActivity.getDialog(this.activity).setPlayMode(PlayerManager.getInstance(this.activity.getApplicationContext()).getRepeatMode());
                VideoPlayActivity.getDialog(this.activity).show(this.activity.getSupportFragmentManager(), MoreDialog.TAG);
                return;
            case 1005:
                // The toast is shown first, then the player's current frame is handed to the media
                // view model as its thumbnail.
                Toast.makeText(this.activity.getApplicationContext(), StringResources.screen_shots_now, 0).show();
                VideoPlayActivity.getMediaViewModel(this.activity).setThumbnail(PlayerManager.getInstance(this.activity.getApplicationContext()).getFrame());
                return;
            case 1006:
                if (bundle != null) {
                    boolean isMute = bundle.getBoolean("is_mute");
                    // If the activity has no audio manager the mute request is ignored.
                    if (VideoPlayActivity.getAudioManager(this.activity) != null) {
                        // Remember the current volume before muting so it can be restored
                        if (isMute) {
                            VideoPlayActivity.setVolume(this.activity, VideoPlayActivity.getAudioManager(this.activity).getStreamVolume(3));
                        }
                        // Unmuting writes back whatever volume was last stored. Example: muting at
                        // volume 7 stores 7 and sets 0, and a later unmute sets 7 again.
                        VideoPlayActivity.getAudioManager(this.activity).setStreamVolume(3, isMute ? 0 : VideoPlayActivity.getVolume(this.activity), 0);
                        return;
                    }
                    return;
                }
                return;
            case 1007:
                // Without the permission tracked by PausableSync, a request is made and nothing
                // else happens on this call.
                if (!PausableSync.getInstance().isGranted(this.activity)) {
                    PausableSync.getInstance().request(this.activity);
                    return;
                }
                // The close receiver is registered only when background playback is not already
                // active. The floating window is shown before the activity finishes.
                if (!VideoPlayActivity.accessIsBackgroundActive(this.activity)) {
                    VideoPlayActivity.accessRegisterCloseReceiver(this.activity);
                }
                VideoPlayActivity.accessShowFloatingWindow(this.activity);
                this.activity.finish();
                return;
            case 1008:
                if (bundle != null) {
                    // When the bundle is null the lock flag keeps its previous value, and the
                    // orientation helper is still enabled or disabled to match it.
                    VideoPlayActivity.setLocked(this.activity, bundle.getBoolean("is_locked"));
                }
                if (VideoPlayActivity.isLocked(this.activity)) {
                    VideoPlayActivity.getOrientationHelper(this.activity).disable();
                    return;
                } else {
                    VideoPlayActivity.getOrientationHelper(this.activity).enable();
                    return;
                }
            case 1009:
                VideoPlayActivity videoPlayActivity3 = this.activity;
                VideoPlayActivity.setSettingsDialog(videoPlayActivity3, EqualizerDialog.newInstance(!VideoPlayActivity.getOrientationHelper(videoPlayActivity3).isPortrait()));
                // Making the dialog cancelable lets the user dismiss it without choosing an
                // option.
                VideoPlayActivity.getSettingsDialog(this.activity).setCancelable(true);
                VideoPlayActivity.getSettingsDialog(this.activity).show(this.activity.getSupportFragmentManager(), EqualizerDialog.TAG);
                return;
            case 1011:
                // Codes 1011 and 1012 differ only in the boolean passed to accessPlayAdjacent.
                VideoPlayActivity.accessPlayAdjacent(this.activity, false);
                return;
            case 1012:
                VideoPlayActivity.accessPlayAdjacent(this.activity, true);
                return;
            case 1013:
                // The orientation is flipped and then the helper is disabled. It stays disabled
                // until something enables it again, such as code 1008 with the lock off.
                VideoPlayActivity.getOrientationHelper(this.activity).toggle();
                VideoPlayActivity.getOrientationHelper(this.activity).disable();
                return;
            case 1014:
                if (VideoPlayActivity.getFloatingWindow(this.activity) == null || !VideoPlayActivity.getFloatingWindow(this.activity).isShowing()) {
                    // Full-screen flags are applied only outside floating mode, and the requested
                    // state comes from the key_boolean extra.
                    ScreenUtils.setFullScreen(this.activity, bundle.getBoolean("key_boolean"));
                    return;
                }
                return;
            case 1015:
                if (VideoPlayActivity.getFloatingWindow(this.activity) != null && VideoPlayActivity.getFloatingWindow(this.activity).isShowing()) {
                    // Dragging is turned off as soon as a resize event arrives. Code 1016 turns it
                    // back on.
                    VideoPlayActivity.getFloatingWindow(this.activity).setDragEnable(false);
                    if (bundle != null) {
                        int resizeX = bundle.getInt("resize_x");
                        // Keep the 16:9 floating window within its size limits
                        int windowWidth = VideoPlayActivity.getFloatingWindow(this.activity).getWindowWidth() + resizeX > VideoPlayActivity.getScreenWidth(this.activity) ? VideoPlayActivity.getScreenWidth(this.activity) : VideoPlayActivity.getFloatingWindow(this.activity).getWindowWidth() + resizeX;
                        // Integer division truncates. Example: a width of 600 with resize_x 200 on
                        // a 1080-wide screen gives 800, so the height is 450. A width of 801 also
                        // gives 450.
                        int windowHeight = (windowWidth * 9) / 16;
                        if (windowHeight > VideoPlayActivity.getScreenHeight(this.activity)) {
                            windowHeight = VideoPlayActivity.getScreenHeight(this.activity);
                        }
                        // The minimum clamps run after the screen caps, so on a screen smaller
                        // than the minimums the minimum size wins.
                        if (windowWidth < VideoPlayActivity.getMinWindowWidth(this.activity)) {
                            windowWidth = VideoPlayActivity.getMinWindowWidth(this.activity);
                        }
                        if (windowHeight < VideoPlayActivity.getMinWindowHeight(this.activity)) {
                            windowHeight = VideoPlayActivity.getMinWindowHeight(this.activity);
                        }
                        VideoPlayActivity.getFloatingWindow(this.activity).resize(windowWidth, windowHeight);
                        return;
                    }
                    return;
                }
                return;
            case 1016:
                if (VideoPlayActivity.getFloatingWindow(this.activity) != null && VideoPlayActivity.getFloatingWindow(this.activity).isShowing()) {
                    VideoPlayActivity.getFloatingWindow(this.activity).setDragEnable(true);
                    return;
                }
                return;
            case 1017:
                // As in the floating close path, the close receiver is unregistered only when
                // background playback is active and a receiver exists.
                if (VideoPlayActivity.accessIsBackgroundActive(this.activity) && VideoPlayActivity.getCloseReceiver(this.activity) != null) {
                    PlayerManager.getInstance(this.activity.getApplicationContext()).setLooping(false);
                    this.activity.getApplicationContext().unregisterReceiver(VideoPlayActivity.getCloseReceiver(this.activity));
                }
                // Controls are disabled before the relaunch. PlaybackEventHandler checks
                // isControlsEnabled before it broadcasts from floating mode.
                PlayerManager.getInstance(this.activity.getApplicationContext()).setControlsEnabled(false);
                Intent intent = new Intent(this.activity.getApplicationContext(), VideoPlayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent();
                intent2.setAction(this.activity.getPackageName() + ".video.VIEW");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent3 = new Intent();
                intent3.setAction(this.activity.getPackageName() + ".video.MAIN");
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent array forms a back stack with its last entry on top.
                // VideoPlayActivity opens above the VIEW and MAIN actions of this package.
                // FLAG_UPDATE_CURRENT updates any matching PendingIntent with request code 0
                // instead of creating a new one.
                PendingIntent activities = PendingIntent.getActivities(this.activity.getApplicationContext(), 0, new Intent[]{intent3, intent2, intent}, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    activities.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                    this.activity.startActivities(new Intent[]{intent3, intent2, intent});
                }
                // The floating window is dismissed and cleared only after the relaunch has been
                // sent or started.
                VideoPlayActivity.getFloatingWindow(this.activity).dismiss();
                VideoPlayActivity.setFloatingWindow(this.activity, (FloatingWindowLayout) null);
                return;
        }
    }
}
