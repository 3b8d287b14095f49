/*
 * Runs the full-screen video player screen on top of a shared PlayerManager singleton, which holds
 * the playlist (video entities and data sources kept index-aligned), the current index and the
 * player state, so the same playback can move into a floating window or a background service and
 * survive this activity. onCreate binds the background service, builds the cover group
 * (setupCoverManager), applies the stored orientation setting and then loads media, either the
 * playlist already in PlayerManager or a single URI from the launching intent. Dialog callbacks
 * (playlist, more actions, sleep, speed, ratio) change PlayerManager state directly, and each step
 * that leaves or switches a video first calls savePosition to persist watch progress. The looping
 * flag set by registerCloseReceiver and the prepared flag set by onAudioPlayClick are what
 * onBackPressed, onPause and onDestroy check before they pause or release the shared player.
 */
package com.fenvaro.video.ui.activity;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.resource2.DimenRes;
import app.resource2.LayoutIds;
import app.resource2.PluginLoader;
import app.resource2.StringResources;
import app.resource2.StyleIds;
import app.resource2.ViewIds;
import c.f.e.util.ExecutorPools;
import app.video.player.listener.ActionCommandHandler;
import app.video.player.listener.ImmersiveLayoutListener;
import app.video.player.listener.PlaybackEventHandler;
import app.video.player.listener.PlaybackServiceConnection;
import app.video.player.listener.SleepTimer;
import app.player.engine.PlayerManager;
import app.player.cover.ErrorCover;
import app.player.cover.GestureCover;
import app.player.cover.LoadingCover;
import app.player.cover.PlayerController;
import app.player.cover.WindowControllerCover;
import app.equalizer.ui.EqualizerDialog;
import app.equalizer.ui.MoreDialog;
import app.equalizer.ui.PlaylistDialog;
import lib.video.app.util.OrientationHelper;
import app.video.player.util.SettingsStore;
import app.video.player.util.VideoUtils;
import app.video.player.event.PlayerEventListener;
import app.video.player.event.PlaybackListener;
import app.video.player.receiver.group.ReceiverGroup;
import app.display.ScreenUtils;
import app.floating.FloatingWindowConfig;
import app.floating.FloatingWindowLayout;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.service.VideoPlayBackgroundService;

import java.util.Locale;

public class VideoPlayActivity extends AppCompatActivity implements
        PlaylistDialog.PlaylistListener,
        MoreDialog.MoreActionListener {

    /**
     * Fixed at 1; in playAdjacent a repeat mode of 1 is the one that wraps around the playlist.
     */
    public final int playMode = 1;
    public RelativeLayout videoContainer;
    public ServiceConnection serviceConnection;
    public VideoPlayBackgroundService backgroundService;
    /**
     * sleepMinutes is 0 when no sleep timer is set, -1 when the timer was chosen with decodeAtEnd,
     * otherwise the chosen minutes; volume caches the music stream level used for the is_mute
     * cover value.
     */
    public int sleepMinutes = 0, volume;
    /**
     * Sleep duration in milliseconds, handed to the background service when playback moves there
     * in onAudioPlayClick.
     */
    public long timerMillis;
    /**
     * While set, back is refused with a toast and onResume does not re-enable sensor-driven
     * orientation.
     */
    public boolean locked;
    public AudioManager audioManager;
    public MoreDialog dialog;
    public EqualizerDialog settingsDialog;
    /**
     * wasPlayingOnPause records whether onPause stopped a running video, so onResume restarts it;
     * isVideoIntent is true only when the launch action equals the package name plus
     * ".intent.action.VIDEO".
     */
    public boolean wasPlayingOnPause, isVideoIntent;
    public PlaylistDialog playlistDialog;
    public int screenWidth, screenHeight;
    /**
     * Size limits for the floating window, read from dimension resources each time
     * showFloatingWindow runs.
     */
    public int minWindowWidth, minWindowHeight;
    /**
     * Used by savePosition as the video length when computing watch progress, and filled there
     * from the entity or the player when missing.
     */
    public int playbackPosition;
    public FloatingWindowLayout floatingWindow;
    public MediaViewModel mediaViewModel;
    /**
     * Package name plus ".FLOATING_WINDOW_CLOSE"; static so a later instance can send the
     * broadcast that closes a window owned by an earlier one, and refilled lazily if it is null.
     */
    public static String floatingCloseAction;
    public BroadcastReceiver closeReceiver;
    public OrientationHelper orientationHelper;
    /**
     * Group of covers drawn over the video plus a shared value store; keys such as is_landscape,
     * is_mute and is_playing written here are read by the covers.
     */
    public ReceiverGroup coverManager;
    public CountDownTimer sleepTimer;
    public PlayerEventListener playbackListener;
    public PlaybackListener playerListener;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    static {
        // Lets AppCompat load vector drawables from resources on platform versions without native
        // vector support; being static, it runs once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // A locked screen swallows back so the player cannot be left while the controls are
        // locked.
        if (locked)
            Toast.makeText(this, StringResources.unlock, Toast.LENGTH_SHORT).show();
        else {
            super.onBackPressed();
            // Looping is switched on only by registerCloseReceiver, so it marks that the
            // application-context close receiver is registered and must be unregistered here, or
            // it would outlive this screen.
            if (isBackgroundActive() && closeReceiver != null) {
                PlayerManager.getInstance(getApplicationContext()).setLooping(false);
                getApplicationContext().unregisterReceiver(closeReceiver);
            }
            // Progress is saved after super.onBackPressed has begun finishing, so it reads the
            // player position at the moment of leaving.
            savePosition(PlayerManager.getInstance(getApplicationContext()).getCurrentPosition());
            PluginLoader.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Covers read is_landscape to lay out for the new orientation; dialogs sized for the old
        // orientation are dismissed rather than re-laid out.
        coverManager.getGroupValue().putValue("is_landscape", newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Each dialog is dismissed only when added and resumed, since dismissing one that is not
        // attached or is stopped would act on a fragment not in a usable state.
        if (settingsDialog != null && settingsDialog.isAdded() && settingsDialog.isResumed()) {
            settingsDialog.dismiss();
        }
        if (playlistDialog != null && playlistDialog.isAdded() && playlistDialog.isResumed()) {
            playlistDialog.dismiss();
        }
        if (dialog != null && dialog.isAdded() && dialog.isResumed()) {
            dialog.dismiss();
        }
    }

    public VideoPlayActivity() {
        sleepMinutes = 0;
        // The three listeners are built once with this activity, so setupCoverManager can hand the
        // same instances to PlayerManager each time it runs.
        playbackListener = new PlaybackEventHandler(this);
        playerListener = new ActionCommandHandler(this);
        layoutListener = new ImmersiveLayoutListener(this);
    }

    // Accessors used by the activity's helper classes.
    public static int setPlaybackPosition(VideoPlayActivity activity, int playbackPosition) {
        // Like every set accessor in this block, it returns the value it stores, so a caller can
        // assign and use the result in one expression.
        activity.playbackPosition = playbackPosition;
        return playbackPosition;
    }

    public static int getSleepMinutes(VideoPlayActivity activity) {
        return activity.sleepMinutes;
    }

    public static MediaViewModel getMediaViewModel(VideoPlayActivity activity) {
        return activity.mediaViewModel;
    }

    public static AudioManager getAudioManager(VideoPlayActivity activity) {
        return activity.audioManager;
    }

    public static int getVolume(VideoPlayActivity activity) {
        return activity.volume;
    }

    public static void accessRegisterCloseReceiver(VideoPlayActivity activity) {
        activity.registerCloseReceiver();
    }

    public static void accessShowFloatingWindow(VideoPlayActivity activity) {
        activity.showFloatingWindow();
    }

    public static boolean isLocked(VideoPlayActivity activity) {
        return activity.locked;
    }

    public static EqualizerDialog getSettingsDialog(VideoPlayActivity activity) {
        return activity.settingsDialog;
    }

    public static int getScreenWidth(VideoPlayActivity activity) {
        return activity.screenWidth;
    }

    public static FloatingWindowLayout getFloatingWindow(VideoPlayActivity activity) {
        return activity.floatingWindow;
    }

    public static int getScreenHeight(VideoPlayActivity activity) {
        return activity.screenHeight;
    }

    public static int getMinWindowWidth(VideoPlayActivity activity) {
        return activity.minWindowWidth;
    }

    public static int getMinWindowHeight(VideoPlayActivity activity) {
        return activity.minWindowHeight;
    }

    public static BroadcastReceiver getCloseReceiver(VideoPlayActivity activity) {
        return activity.closeReceiver;
    }

    public static PlaylistDialog getPlaylistDialog(VideoPlayActivity activity) {
        return activity.playlistDialog;
    }

    public static VideoPlayBackgroundService getBackgroundService(VideoPlayActivity activity) {
        return activity.backgroundService;
    }

    public static boolean accessIsBackgroundActive(VideoPlayActivity activity) {
        return activity.isBackgroundActive();
    }

    public static OrientationHelper getOrientationHelper(VideoPlayActivity activity) {
        return activity.orientationHelper;
    }

    public static MoreDialog getDialog(VideoPlayActivity activity) {
        return activity.dialog;
    }

    public static boolean launchedByVideoIntent(VideoPlayActivity activity) {
        return activity.isVideoIntent;
    }

    public static int setVolume(VideoPlayActivity activity, int volume) {
        activity.volume = volume;
        return volume;
    }

    public static void accessSavePosition(VideoPlayActivity activity, int time) {
        activity.savePosition(time);
    }

    public static boolean setLocked(VideoPlayActivity activity, boolean locked) {
        activity.locked = locked;
        return locked;
    }

    public static void accessPlayAdjacent(VideoPlayActivity activity, boolean isNext) {
        activity.playAdjacent(isNext);
    }

    public static EqualizerDialog setSettingsDialog(VideoPlayActivity activity, EqualizerDialog settingsDialog) {
        activity.settingsDialog = settingsDialog;
        return settingsDialog;
    }

    public static FloatingWindowLayout setFloatingWindow(VideoPlayActivity activity, FloatingWindowLayout floatingWindow) {
        activity.floatingWindow = floatingWindow;
        return floatingWindow;
    }

    public static long setTimerMillis(VideoPlayActivity activity, long timerMillis) {
        activity.timerMillis = timerMillis;
        return timerMillis;
    }

    public static PlaylistDialog setPlaylistDialog(VideoPlayActivity activity, PlaylistDialog playlistDialog) {
        activity.playlistDialog = playlistDialog;
        return playlistDialog;
    }

    public static VideoPlayBackgroundService setBackgroundService(VideoPlayActivity activity, VideoPlayBackgroundService backgroundService) {
        activity.backgroundService = backgroundService;
        return backgroundService;
    }

    public static MoreDialog setDialog(VideoPlayActivity activity, MoreDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_play);
        // Announces that video playback is starting before any other setup, then registers
        // layoutListener on the decor view to react to each global layout pass.
        sendBroadcast(new Intent(VideoUtils.getPlayStartAction(this)));
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        floatingCloseAction = getPackageName() + ".FLOATING_WINDOW_CLOSE";
        isVideoIntent = TextUtils
                .equals(getIntent().getAction(), getPackageName() + ".intent.action.VIDEO");
        // Asks any running background service to exit before it is bound again below, so playback
        // is controlled from this screen.
        sendBroadcast(new Intent(VideoPlayBackgroundService.exitAction));
        serviceConnection = new PlaybackServiceConnection(this);
        Intent service = new Intent(this, VideoPlayBackgroundService.class);
        // Binding delivers the service through PlaybackServiceConnection; startService as well
        // keeps the service running after this activity unbinds in onDestroy.
        bindService(service, serviceConnection, BIND_AUTO_CREATE);
        startService(service);
        videoContainer = findViewById(ViewIds.rl_video_container);
        orientationHelper = new OrientationHelper(this);
        // The stream volume is read before setupCoverManager, which turns it into the initial
        // is_mute value (mute only at 0).
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        if (audioManager != null) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // Order matters: applyScreenOrientation writes into coverManager's group values, and
        // loadMedia's setupPlayer gives coverManager to the player, so the group must exist first.
        setupCoverManager();
        applyScreenOrientation();
        loadMedia();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the binding made in onCreate, whether or not the service has been delivered yet.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        // The shared player is released only if no floating window is showing and playback was not
        // handed to the background service (onAudioPlayClick sets prepared), otherwise the video
        // that should go on playing would stop.
        if ((floatingWindow == null || !floatingWindow.isShowing())
                && !PlayerManager.getInstance(getApplicationContext()).isPrepared()) {
            PlayerManager.getInstance(getApplicationContext()).release();
        }
        orientationHelper.disable();
        if (playlistDialog != null && playlistDialog.isAdded() && playlistDialog.isResumed())
            playlistDialog.dismiss();
        if (dialog != null && dialog.isAdded() && dialog.isResumed())
            dialog.dismiss();
        if (settingsDialog != null && settingsDialog.isAdded() && settingsDialog.isResumed())
            settingsDialog.dismiss();
        // Cancelling the timer keeps its ticks from reaching this destroyed activity.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null) {
                    // The level is read before super.onKeyDown passes the key on; on volume down a
                    // level of 1 or less sets is_mute.
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                if (coverManager != null) {
                    coverManager.getGroupValue().putValue("is_mute", volume <= 1);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null) {
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                if (coverManager != null) {
                    // A stream volume reading is never below zero, so on volume up this always
                    // writes false to is_mute.
                    coverManager.getGroupValue().putValue("is_mute", volume < 0);
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same guard as onDestroy: a floating window or background playback keeps running when
        // this screen goes to the background.
        if ((floatingWindow == null || !floatingWindow.isShowing())
                && !PlayerManager.getInstance(getApplicationContext()).isPrepared()) {
            wasPlayingOnPause = PlayerManager.getInstance(getApplicationContext()).isStarted();
            PlayerManager.getInstance(getApplicationContext()).pause();
        }
        // Sensor orientation stops while paused; onResume turns it back on only for the automatic
        // setting.
        orientationHelper.disable();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one used by loadMedia's permission request.
        if (requestCode != 1)
            return;
        // Without both storage permissions the screen cannot open the intent's URI, so it closes;
        // when granted, loadMedia runs again and now passes its own permission check.
        if (!VideoUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, StringResources.no_permission, Toast.LENGTH_SHORT).show();
            finish();
        } else
            loadMedia();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlayingOnPause) {
            // Only resumes when onPause itself paused a playing video, so a video the user had
            // paused stays paused.
            PlayerManager.getInstance(getApplicationContext()).resumePlayback();
        }
        if (!locked) {
            // A stored value of "0" is the automatic setting (see applyScreenOrientation); the
            // default "0" is used when nothing has been stored.
            String orientation = SettingsStore.getInstance(getApplicationContext()).getString("screen_orientation", "0");
            if (orientation.equals("0")) {
                orientationHelper.enable();
            }
        }
    }

    public final void setupPlayer() {
        // The cover group learns through is_network_resource whether the player reports isReady;
        // savePosition and onDeleteClick skip their work in that state.
        coverManager.getGroupValue().putValue("is_network_resource",
                PlayerManager.getInstance(getApplicationContext()).isReady());
        // When nothing is playing, the covers are registered as the view listener and the current
        // index starts; when something already plays, for example coming back from a floating
        // window, only the video surface is moved into this screen so playback continues without a
        // restart.
        if (!PlayerManager.getInstance(getApplicationContext()).isPlaying()) {
            PlayerManager.getInstance(getApplicationContext()).setViewListener(coverManager);
            PlayerManager.getInstance(getApplicationContext()).attachView(videoContainer);
            PlayerManager.getInstance(getApplicationContext()).playCurrent();
        } else {
            PlayerManager.getInstance(getApplicationContext()).attachView(videoContainer);
        }
    }

    public final void initMediaViewModel() {
        // The factory passes the Application to the view model, and ViewModelProviders keeps one
        // instance per activity across configuration changes.
        mediaViewModel = ViewModelProviders
                .of(this, new MediaViewModel.MediaViewModelFactory(getApplication()))
                .get(MediaViewModel.class);
        // Receives the file path of a finished screenshot; TextUtils.isEmpty treats null and empty
        // alike as a failed capture.
        mediaViewModel.getThumbnail().observe(this, thumbnailPath -> {
            if (!TextUtils.isEmpty(thumbnailPath)) {
                // Scanning adds the new image to the media store so gallery apps can list it.
                MediaScannerConnection
                        .scanFile(VideoPlayActivity.this, new String[]{thumbnailPath}, null, null);
                Toast.makeText(VideoPlayActivity.this,
                        String.format(getString(StringResources.screen_shots_successful), thumbnailPath),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VideoPlayActivity.this,
                        getString(StringResources.screen_shots_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemRemoved(int position) {
        // Negative positions are ignored.
        if (position < 0)
            return;
        // Removing the only remaining entry leaves nothing to play, so progress is saved and the
        // screen closes instead.
        if (PlayerManager.getInstance(getApplicationContext()).getDataSources().size() <= 1) {
            playlistDialog.dismiss();
            savePosition(PlayerManager.getInstance(getApplicationContext()).getCurrentPosition());
            finish();
        } else {
            int currentIndex = PlayerManager.getInstance(getApplicationContext()).getCurrentIndex();
            // Removing the playing item: both aligned lists drop it, then the same index plays the
            // next item; if the removed item was last, the index steps back. Example: 3 items,
            // current 2, remove 2 gives size 2, index 2 equals the size, so index 1 plays.
            if (position == currentIndex) {
                savePosition(PlayerManager.getInstance(getApplicationContext()).getCurrentPosition());
                PlayerManager.getInstance(getApplicationContext()).getVideoEntities().remove(position);
                PlayerManager.getInstance(getApplicationContext()).getDataSources().remove(position);
                if (currentIndex == PlayerManager.getInstance(getApplicationContext()).getDataSources().size()) {
                    currentIndex--;
                }
                PlayerManager.getInstance(getApplicationContext()).playIndex(currentIndex);
            } else if (position < currentIndex) {
                PlayerManager.getInstance(getApplicationContext()).getVideoEntities().remove(position);
                PlayerManager.getInstance(getApplicationContext()).getDataSources().remove(position);
                currentIndex--;
                PlayerManager.getInstance(getApplicationContext()).setCurrentIndex(currentIndex);
            } else {
                PlayerManager.getInstance(getApplicationContext()).getVideoEntities().remove(position);
                PlayerManager.getInstance(getApplicationContext()).getDataSources().remove(position);
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Picking the video already playing does nothing; otherwise the old video's progress is
        // saved before the switch.
        if (position == PlayerManager.getInstance(getApplicationContext()).getCurrentIndex())
            return;
        savePosition(PlayerManager.getInstance(getApplicationContext()).getCurrentPosition());
        PlayerManager.getInstance(getApplicationContext()).playIndex(position);
    }

    @Override
    public void onPlayModeSelected(int playMode) {
        // The value passed here is the repeat mode that playAdjacent reads back.
        PlayerManager.getInstance(getApplicationContext()).setRepeatMode(playMode);
    }

    public final void savePosition(int time) {
        // Guards against an index past the end of the entity list, which would throw on the get
        // below.
        if (PlayerManager.getInstance(getApplicationContext()).getCurrentIndex() >= PlayerManager.getInstance(getApplicationContext())
                .getVideoEntities().size())
            return;
        final VideoEntity entity = PlayerManager.getInstance(getApplicationContext()).getVideoEntities()
                .get(PlayerManager.getInstance(getApplicationContext()).getCurrentIndex());
        // Nothing is saved while the player reports isReady, the state setupPlayer marks as
        // is_network_resource.
        if (PlayerManager.getInstance(getApplicationContext()).isReady())
            return;
        // Reconciles the video length: a length missing on the entity is taken from
        // playbackPosition, a missing playbackPosition is taken from the entity, and when both are
        // known or both are zero the player's own duration is used.
        if (entity.getDuration() == 0 && playbackPosition != 0) {
            entity.setDuration(playbackPosition);
        } else if (entity.getDuration() != 0 && playbackPosition == 0) {
            playbackPosition = (int) entity.getDuration();
        } else {
            playbackPosition = PlayerManager.getInstance(getApplicationContext()).getDuration();
        }
        // Saves a copy so the entity in the playlist is left unchanged. The copy's play count goes
        // up by one on every save, and its last watch time holds the time passed in.
        final VideoEntity video = new VideoEntity(entity);
        video.setPlayCount(entity.getPlayCount() + 1);
        video.setLastWatchTime(time);
        // Progress is a whole percentage of the length. Example: time 30000 ms with
        // playbackPosition 120000 ms gives 30000 / 120000 * 100 = 25.
        video.setLastWatchProgress((int) (time / (float) playbackPosition * 100));
        if (mediaViewModel != null) {
            // Private videos are written as PrivateVideoEntity copies carrying the id, private
            // path and private flag; other videos go through saveVideos.
            if (entity.isPrivate()) {
                final PrivateVideoEntity privateVideo = new PrivateVideoEntity(video);
                privateVideo.setVideoId(video.getVideoId());
                privateVideo.setPrivatePath(video.getPrivatePath());
                privateVideo.setPrivate(video.isPrivate());
                mediaViewModel.restoreVideos(new PrivateVideoEntity[]{privateVideo});
            } else {
                mediaViewModel.saveVideos(new VideoEntity[]{video});
            }
        } else {
            // Without a view model the database is written directly, on a single-thread executor
            // so the main thread is not blocked.
            new ExecutorPools().getSingleExecutor().execute(() -> {
                MediaDatabase database = MediaDatabase.getInstance(getApplicationContext());
                if (entity.isPrivate()) {
                    final PrivateVideoEntity privateVideo = new PrivateVideoEntity(video);
                    privateVideo.setVideoId(video.getVideoId());
                    privateVideo.setPrivatePath(video.getPrivatePath());
                    privateVideo.setPrivate(video.isPrivate());
                    database.getPrivateDao().insert(new PrivateVideoEntity[]{new PrivateVideoEntity(privateVideo)});
                } else {
                    database.getVideoDao().update(video);
                }
            });
        }
        // The last-played id and folder are recorded only for entities that are not private.
        if (!entity.isPrivate()) {
            SettingsStore.getInstance(getApplicationContext()).put("last_play", entity.getVideoId());
            SettingsStore.getInstance(getApplicationContext()).put("last_play_folder", PlayerManager.getInstance(getApplicationContext()).getPosition());
        }
    }

    @Override
    public void onDeleteClick() {
        // Deletion is offered only when the player is not in the isReady state.
        if (PlayerManager.getInstance(getApplicationContext()).isReady())
            return;
        new AlertDialog.Builder(this)
                .setTitle(StringResources.delete_warning)
                .setPositiveButton(StringResources.ok, (dialogInterface, which) -> {
                    // The entity is read when the user confirms, so it is the video playing at
                    // that moment, not when the dialog opened.
                    VideoEntity entity = PlayerManager.getInstance(getApplicationContext()).getVideoEntities()
                            .get(PlayerManager.getInstance(getApplicationContext()).getCurrentIndex());
                    if (!entity.isPrivate()) {
                        // updateVideo for ordinary videos and removeVideo for private ones both
                        // return a LiveData that reports success as true; null or false is shown
                        // as a failure.
                        mediaViewModel.updateVideo(PlayerManager.getInstance(getApplicationContext())
                                .getVideoEntities().get(PlayerManager.getInstance(getApplicationContext())
                                        .getCurrentIndex())).observe(VideoPlayActivity.this, b -> {
                            if (b != null && b) {
                                Toast.makeText(VideoPlayActivity.this,
                                        StringResources.delete_success, Toast.LENGTH_SHORT)
                                        .show();
                                int size = PlayerManager.getInstance(getApplicationContext())
                                        .getDataSources().size();
                                // With one item or fewer left the screen closes; otherwise the
                                // current item is dropped from both lists and playback moves on.
                                // Example: size 3, current 2 removed, index equals size - 1, so
                                // index 1 plays.
                                if (size <= 1) {
                                    finish();
                                } else {
                                    int currentIndex = PlayerManager
                                            .getInstance(getApplicationContext())
                                            .getCurrentIndex();
                                    PlayerManager.getInstance(getApplicationContext())
                                            .getVideoEntities().remove(currentIndex);
                                    PlayerManager.getInstance(getApplicationContext())
                                            .getDataSources().remove(currentIndex);
                                    if (currentIndex == size - 1) {
                                        currentIndex--;
                                    }
                                    PlayerManager.getInstance(getApplicationContext())
                                            .playIndex(currentIndex);
                                }
                            } else {
                                Toast.makeText(VideoPlayActivity.this,
                                        StringResources.delete_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        mediaViewModel.removeVideo(entity).observe(VideoPlayActivity.this, b -> {
                            if (b != null && b) {
                                Toast.makeText(VideoPlayActivity.this,
                                        StringResources.delete_success, Toast.LENGTH_SHORT)
                                        .show();
                                int size = PlayerManager.getInstance(getApplicationContext())
                                        .getDataSources().size();
                                if (size <= 1) {
                                    finish();
                                } else {
                                    int currentIndex = PlayerManager
                                            .getInstance(getApplicationContext())
                                            .getCurrentIndex();
                                    PlayerManager.getInstance(getApplicationContext())
                                            .getVideoEntities().remove(currentIndex);
                                    PlayerManager.getInstance(getApplicationContext())
                                            .getDataSources().remove(currentIndex);
                                    if (currentIndex == size - 1) {
                                        currentIndex--;
                                    }
                                    PlayerManager.getInstance(getApplicationContext())
                                            .playIndex(currentIndex);
                                }
                            } else {
                                Toast.makeText(VideoPlayActivity.this,
                                        StringResources.delete_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Both the confirmation and the more-actions dialog close right away, before
                    // the delete result arrives.
                    dialogInterface.dismiss();
                    dialog.dismiss();
                })
                .setNegativeButton(StringResources.cancel, (dialogInterface, which) -> dialogInterface.dismiss()).show();
    }

    @Override
    public void onAudioTrackClick() {
        MediaPlayer.TrackInfo[] trackInfo = PlayerManager.getInstance(getApplicationContext()).getTrackInfo();
        // Keys are each audio track's position in the full track array; labels number the audio
        // tracks among themselves. Example: tracks [video, audio "en", audio "fr"] give keys 1 and
        // 2, labelled #1 and #2 with display language names.
        SparseArray<String> sparseArray = new SparseArray<>();
        if (trackInfo != null) {
            int count = 0;
            for (int i = 0; i < trackInfo.length; i++) {
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    count++;
                    // The track's language code is shown by its English display name, whatever the
                    // device locale.
                    Locale locale = new Locale(trackInfo[i].getLanguage());
                    sparseArray.put(i,
                            getString(StringResources.audio_track) + "#" + count + "-[" + locale
                                    .getDisplayLanguage(Locale.US) + "]");
                }
            }
            String[] audioTracks = new String[sparseArray.size()];
            for (int i = 0; i < sparseArray.size(); i++) {
                audioTracks[i] = sparseArray.valueAt(i);
            }
            if (audioTracks.length == 0) {
                Toast.makeText(this, "No audio track", Toast.LENGTH_SHORT).show();
            } else {
                // The index returned by getTrackDuration for the audio type is looked up among the
                // keys to preselect a row; indexOfKey gives -1 when it matches none, and then no
                // row starts checked.
                int trackDuration = PlayerManager.getInstance(getApplicationContext()).getTrackDuration(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                new AlertDialog
                        .Builder(this, StyleIds.AppTheme_VideoAlertDialog)
                        .setTitle(StringResources.audio_track)
                        .setSingleChoiceItems(audioTracks,
                                sparseArray.indexOfKey(trackDuration),
                                (dialogInterface, i) -> {
                                    // The chosen row is mapped back to its position in the full
                                    // track array before it is passed on.
                                    PlayerManager.getInstance(getApplicationContext()).setVolume(sparseArray.keyAt(i));
                                    dialogInterface.dismiss();
                                }).setCancelable(true).show();
            }
        } else {
            Toast.makeText(this, "No tracks", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAudioPlayClick() {
        if (backgroundService != null) {
            // Hands playback to the background service: setPrepared(true) makes onPause and
            // onDestroy leave the player running, the chosen sleep time moves to the service, and
            // the touch covers are removed since this screen is about to close.
            sendBroadcast(new Intent(VideoUtils.getBackgroundPlayAction(this)));
            PlayerManager.getInstance(getApplicationContext()).setPrepared(true);
            backgroundService.startSleepTimer(timerMillis);
            backgroundService.releasePlayback();
            coverManager.removeCover("gesture_cover");
            coverManager.removeCover("controller_cover");
        }
        // Dismissed unconditionally, so this method expects the more-actions dialog it was called
        // from to exist.
        dialog.dismiss();
        finish();
    }

    public final void showFloatingWindow() {
        FrameLayout parent = new FrameLayout(this);
        parent.setKeepScreenOn(true);
        int windowType;
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight((Context) this, false);
        minWindowWidth = getResources().getDimensionPixelOffset(DimenRes.window_min_width);
        minWindowHeight = getResources().getDimensionPixelOffset(DimenRes.window_min_height);
        // The width is 80% of the display side that is the width in portrait, the same in either
        // orientation, with a 16:9 height capped at the screen height. Example: portrait width
        // 1080 gives 864 by 486.
        int windowWidth = (int) (0.8F * (orientationHelper.isPortrait() ? getResources()
                .getDisplayMetrics().widthPixels : getResources().getDisplayMetrics().heightPixels));
        int windowHeight = windowWidth * 9 / 16;
        if (windowHeight > screenHeight) {
            windowHeight = screenHeight;
        }
        // Centres the window; with a 1080 screen width and an 864 window, x = (1080 - 864) >> 1 =
        // 108.
        int windowX = (screenWidth - windowWidth) >> 1;
        int windowY = (screenHeight - windowHeight) >> 1;
        Context context = getApplicationContext();
        FloatingWindowConfig.Builder builder = new FloatingWindowConfig.Builder();
        builder.setType(windowType);
        builder.setX(windowX);
        builder.setY(windowY);
        builder.setWidth(windowWidth);
        builder.setHeight(windowHeight);
        FloatingWindowConfig config = builder.build();
        floatingWindow = new FloatingWindowLayout(context, parent, config);
        // Touch covers for the full-screen view are swapped for the window's own controller cover;
        // setupCoverManager later reverses this swap.
        coverManager.removeCover("gesture_cover");
        coverManager.removeCover("controller_cover");
        coverManager.addCover("window_controller_cover", new WindowControllerCover(this));
        coverManager.getGroupValue().putValue("is_playing", PlayerManager.getInstance(getApplicationContext()).isStarted());
        floatingWindow.show();
        // The window becomes the player listener, and setControlsEnabled(true) marks that a
        // floating window owns playback, which loadMedia checks before opening a new URI.
        PlayerManager.getInstance(getApplicationContext()).setListener(floatingWindow);
        PlayerManager.getInstance(getApplicationContext()).setControlsEnabled(true);
        // Attaching the player to the window's container moves the video surface out of this
        // screen's videoContainer.
        PlayerManager.getInstance(getApplicationContext()).attachView(parent);
    }

    public final boolean isBackgroundActive() {
        // Looping doubles as the marker that the close receiver is registered and a floating
        // window may be active.
        return PlayerManager.getInstance(getApplicationContext()).isLooping();
    }

    public final void registerCloseReceiver() {
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (floatingCloseAction == null) {
                    floatingCloseAction = getPackageName() + ".FLOATING_WINDOW_CLOSE";
                }
                String action = intent.getAction();
                // Turning the screen off pauses the floating window's video.
                if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                    PlayerManager.getInstance(getApplicationContext()).pause();
                } else if (TextUtils.equals(action, floatingCloseAction)
                        && floatingWindow != null
                        && floatingWindow.isShowing()) {
                    // The receiver unregisters itself first so it cannot handle a second close;
                    // the window is then dismissed, progress saved, the looping marker cleared and
                    // the shared player released before this activity finishes.
                    if (closeReceiver != null) {
                        getApplicationContext().unregisterReceiver(closeReceiver);
                    }
                    floatingWindow.dismiss();
                    floatingWindow = null;
                    savePosition(PlayerManager.getInstance(getApplicationContext()).getCurrentPosition());
                    PlayerManager.getInstance(getApplicationContext()).setLooping(false);
                    PlayerManager.getInstance(getApplicationContext()).release();
                    finish();
                }
            }
        };
        if (floatingCloseAction == null) {
            floatingCloseAction = getPackageName() + ".FLOATING_WINDOW_CLOSE";
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(floatingCloseAction);
        // Registered on the application context so it keeps receiving while the activity is in the
        // background behind the floating window.
        getApplicationContext().registerReceiver(closeReceiver, filter);
        PlayerManager.getInstance(getApplicationContext()).setLooping(true);
    }

    public final void loadMedia() {
        // With no URI in the intent the playlist already held by PlayerManager is played as is.
        if (getIntent().getData() == null) {
            initMediaViewModel();
            setupPlayer();
        } else {
            if (!VideoUtils.hasPermissions(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The result arrives in onRequestPermissionsResult with request code 1, which
                // calls this method again.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                // Any playback already running is stopped before the new URI replaces the source at
                // index 0. A floating window belongs to the screen that opened it: its close
                // receiver dismisses it, saves the position and releases the player, then this
                // screen loads again on the fresh player.
                if (PlayerManager.getInstance(getApplicationContext()).isControlsEnabled()) {
                    // The close receiver registered by the window's screen handles the broadcast
                    // first; this result receiver then rebuilds the covers for the released player
                    // and loads the URI again, now with controls no longer enabled.
                    sendOrderedBroadcast(new Intent(floatingCloseAction), null, new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            setupCoverManager();
                            loadMedia();
                        }
                    }, null, 0, null, null);
                    return;
                }
                if (PlayerManager.getInstance(getApplicationContext()).isPrepared()) {
                    PlayerManager.getInstance(getApplicationContext()).stop();
                }
                Uri playUri = getIntent().getData();
                // The intent's URI becomes the source and index 0 is made current before the view
                // model and player are set up.
                PlayerManager.getInstance(getApplicationContext()).setSourceUri(playUri);
                PlayerManager.getInstance(getApplicationContext()).setCurrentIndex(0);
                initMediaViewModel();
                setupPlayer();
            }
        }
    }

    public final void applyScreenOrientation() {
        String orientation = SettingsStore.getInstance(getApplicationContext()).getString("screen_orientation", "0");
        // "0" lets the sensor helper follow the device; "1" holds portrait; "2" forces landscape;
        // any other value leaves orientation unchanged.
        if (orientation.equals("0")) {
            orientationHelper.setPortrait(true);
            orientationHelper.enable();
        } else if (orientation.equals("1")) {
            orientationHelper.setPortrait(true);
            orientationHelper.disable();
            // The covers need is_landscape even when orientation is fixed, since
            // onConfigurationChanged may not run.
            coverManager.getGroupValue().putValue("is_landscape", false);
        } else if (orientation.equals("2")) {
            orientationHelper.setPortrait(false);
            orientationHelper.disable();
            coverManager.getGroupValue().putValue("is_landscape", true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public final void setupCoverManager() {
        final ReceiverGroup playbackInfo = PlayerManager.getInstance(getApplicationContext()).getPlaybackInfo();
        if (playbackInfo == null) {
            // With no group kept by PlayerManager a fresh one is built; is_mute starts true only
            // when the cached volume is 0.
            coverManager = new ReceiverGroup();
            coverManager.addCover("error_cover", new ErrorCover(this));
            coverManager.addCover("loading_cover", new LoadingCover(this));
            coverManager.addCover("controller_cover", new PlayerController(this));
            coverManager.addCover("gesture_cover", new GestureCover(this));
            coverManager.getGroupValue().putValue("is_enable_timer_update", true);
            coverManager.getGroupValue().putValue("is_mute", volume > 0 ? false : true);
            coverManager.getGroupValue().putValue("is_playing", PlayerManager.getInstance(getApplicationContext()).isStarted());
        } else {
            // A group kept by PlayerManager, as after a floating window, is reused so its cover
            // values stay, and the window controller is swapped back for the full-screen
            // controller and gesture covers.
            coverManager = PlayerManager.getInstance(getApplicationContext()).getPlaybackInfo();
            coverManager.removeCover("window_controller_cover");
            coverManager.addCover("controller_cover", new PlayerController(this));
            coverManager.addCover("gesture_cover", new GestureCover(this));
            coverManager.getGroupValue().putValue("is_enable_timer_update", true);
            coverManager.getGroupValue().putValue("is_playing", PlayerManager.getInstance(getApplicationContext()).isStarted());
        }

        // Called on every setup so the player's callbacks always point at this activity's listener
        // instances.
        PlayerManager.getInstance(getApplicationContext()).setPlaybackListener(playerListener);
        PlayerManager.getInstance(getApplicationContext()).setEventListener(playbackListener);
    }

    public final void playAdjacent(boolean isNext) {
        int currentIndex = PlayerManager.getInstance(getApplicationContext()).getCurrentIndex();
        final int size = PlayerManager.getInstance(getApplicationContext()).getDataSources().size();
        // Progress of the current video is saved before the index changes.
        savePosition(PlayerManager.getInstance(getApplicationContext()).getCurrentPosition());
        // Repeat mode 1 wraps around the playlist in both directions
        if (PlayerManager.getInstance(getApplicationContext()).getRepeatMode() == 1) {
            // Example with 5 items in repeat mode 1: previous from 0 goes to 4, next from 4 goes
            // to 0, other moves step by one.
            if (!isNext && currentIndex == 0) {
                currentIndex = size - 1;
            } else if (!isNext || currentIndex < size - 1) {
                currentIndex = isNext ? ++currentIndex : --currentIndex;
            } else {
                currentIndex = 0;
            }
        } else {
            // Without wrapping, stepping past either end shows a hint and plays nothing.
            if (!isNext && currentIndex == 0) {
                Toast.makeText(this, StringResources.previous_hint, Toast.LENGTH_SHORT).show();
                return;
            } else if (isNext && currentIndex >= size - 1) {
                Toast.makeText(this, StringResources.next_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            currentIndex = isNext ? ++currentIndex : --currentIndex;
        }
        PlayerManager.getInstance(getApplicationContext()).playIndex(currentIndex);
    }

    @Override
    public void onRatioSelected(int scaleMode) {
        // Both settings go straight to the shared player, so they carry over when playback moves
        // to a floating window or the background.
        PlayerManager.getInstance(getApplicationContext()).setDisplayMode(scaleMode);
    }

    @Override
    public void onSpeedSelected(float speed) {
        PlayerManager.getInstance(getApplicationContext()).setPlaybackSpeed(speed);
    }

    @Override
    public void onSleepSelected(final int time, boolean decodeAtEnd) {
        // Any earlier timer is cancelled first so only one countdown runs.
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        // A time of 0 turns the sleep timer off and clears both stored values.
        if (time == 0) {
            sleepMinutes = 0;
            timerMillis = 0;
            return;
        }
        // sleepMinutes of -1 marks the decodeAtEnd choice; otherwise it holds the minutes.
        if (!decodeAtEnd) {
            sleepMinutes = time;
        } else {
            sleepMinutes = -1;
        }
        Toast.makeText(this, getString(StringResources.sleep_hint, time), Toast.LENGTH_SHORT).show();
        // Minutes become milliseconds: 30 gives 30 * 60 * 1000 = 1800000, counted down by
        // SleepTimer with a tick every 1000 ms.
        timerMillis = time * 60 * 1000;
        sleepTimer = new SleepTimer(this, timerMillis, 1000);
        sleepTimer.start();
    }
}
