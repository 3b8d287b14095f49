/*
 * Reacts to player engine events for VideoPlayActivity. It mirrors the play state into the
 * background service and the floating window, records the duration, and applies audio settings
 * when rendering starts. On completion it reads the repeat mode from PlayerManager: mode 0
 * advances and stops after the last item, mode 1 wraps to the first item, and mode 2 seeks back to
 * the start. A video opened through a video intent finishes the activity instead.
 */
package app.video.player.listener;

import android.content.Intent;
import android.os.Bundle;

import app.video.player.core.PlayerEngine;
import app.video.player.event.PlayerEventListener;
import app.player.engine.PlayerManager;
import app.video.player.util.SettingsStore;
import app.video.player.util.VideoUtils;

import com.fenvaro.video.service.VideoPlayBackgroundService;
import com.fenvaro.video.ui.activity.VideoPlayActivity;

public class PlaybackEventHandler implements PlayerEventListener {
    public final VideoPlayActivity activity;

    public PlaybackEventHandler(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onPlayerEvent(int type, Bundle bundle) {
        if (type == PlayerEngine.EVENT_STATE) {
            // Only engine state 3 counts as playing, and every other state updates the service's
            // play icon as not playing.
            boolean isPlaying = bundle.getInt("key_int") == 3;
            if (PlayerManager.getInstance(this.activity.getApplicationContext()).isPrepared() && VideoPlayActivity.getBackgroundService(this.activity) != null) {
                VideoPlayActivity.getBackgroundService(this.activity).updatePlayIcon(isPlaying);
            }
            // The broadcast is sent only while playing in a showing floating window with controls
            // enabled.
            if (PlayerManager.getInstance(this.activity.getApplicationContext()).isControlsEnabled() && VideoPlayActivity.getFloatingWindow(this.activity) != null && VideoPlayActivity.getFloatingWindow(this.activity).isShowing() && isPlaying) {
                this.activity.sendBroadcast(new Intent(VideoUtils.getBroadcastAction(this.activity)));
            }
        } else if (type == PlayerEngine.EVENT_DURATION) {
            VideoPlayActivity videoPlayActivity = this.activity;
            VideoPlayActivity.setPlaybackPosition(videoPlayActivity, PlayerManager.getInstance(videoPlayActivity.getApplicationContext()).getDuration());
        } else if (type == PlayerEngine.EVENT_RENDER_START) {
            // Audio settings are applied again each time rendering starts. The equalizer flag is
            // read from settings and defaults to off.
            PlayerManager.getInstance(this.activity.getApplicationContext()).applyAudioSettings(this.activity.getApplicationContext(), SettingsStore.getInstance(this.activity.getApplicationContext()).getBoolean("is_eq_enable", false));
        } else if (type == PlayerEngine.EVENT_COMPLETE) {
            int currentIndex = PlayerManager.getInstance(this.activity.getApplicationContext()).getCurrentIndex();
            int size = PlayerManager.getInstance(this.activity.getApplicationContext()).getDataSources().size();
            // A launch through a video intent ends on completion whatever the repeat mode is.
            if (VideoPlayActivity.launchedByVideoIntent(this.activity)) {
                this.activity.finish();
                return;
            }
            int playMode = PlayerManager.getInstance(this.activity.getApplicationContext()).getRepeatMode();
            if (playMode == 0) {
                // Last item reached: close the floating window or the screen
                if (currentIndex >= size - 1) {
                    // With a single item, index 0 and size 1 give 0 >= 0, so completion always
                    // takes this path.
                    if (VideoPlayActivity.getFloatingWindow(this.activity) == null || !VideoPlayActivity.getFloatingWindow(this.activity).isShowing()) {
                        VideoPlayActivity.accessSavePosition(this.activity, 0);
                        this.activity.finish();
                        return;
                    }
                    // In floating mode the receiver is unregistered, the window dismissed, the
                    // position reset and the player released, but the activity is not finished
                    // here.
                    if (VideoPlayActivity.getCloseReceiver(this.activity) != null) {
                        this.activity.getApplicationContext().unregisterReceiver(VideoPlayActivity.getCloseReceiver(this.activity));
                    }
                    VideoPlayActivity.getFloatingWindow(this.activity).dismiss();
                    VideoPlayActivity.accessSavePosition(this.activity, 0);
                    PlayerManager.getInstance(this.activity.getApplicationContext()).release();
                    return;
                }
                // Example: at index 2 of 5, the saved position is reset to 0, index 3 plays, and
                // the playlist highlight moves to 3.
                VideoPlayActivity.accessSavePosition(this.activity, 0);
                PlayerManager.getInstance(this.activity.getApplicationContext()).playIndex(currentIndex + 1);
                if (VideoPlayActivity.getPlaylistDialog(this.activity) != null) {
                    VideoPlayActivity.getPlaylistDialog(this.activity).setPosition(currentIndex + 1);
                }
                // Listeners for updatePlayAction are told that a new item started.
                this.activity.sendBroadcast(new Intent(VideoPlayBackgroundService.updatePlayAction));
            } else if (playMode == 1) {
                // Wrap around to the first item after the last one
                int nextIndex = 0;
                // Example with 3 items: index 0 goes to 1, index 1 goes to 2, and index 2 wraps to
                // 0.
                if (currentIndex < size - 1) {
                    nextIndex = currentIndex + 1;
                }
                PlayerManager.getInstance(this.activity.getApplicationContext()).playIndex(nextIndex);
                if (VideoPlayActivity.getPlaylistDialog(this.activity) != null) {
                    VideoPlayActivity.getPlaylistDialog(this.activity).setPosition(nextIndex);
                }
                this.activity.sendBroadcast(new Intent(VideoPlayBackgroundService.updatePlayAction));
            } else if (playMode == 2) {
                // Mode 2 only seeks, so the playlist position is unchanged and no broadcast is
                // sent. Any other mode value does nothing.
                PlayerManager.getInstance(this.activity.getApplicationContext()).seekTo(0);
            }
        }
    }
}
