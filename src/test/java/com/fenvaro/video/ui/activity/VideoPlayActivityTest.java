/*
 * Drives the video player activity under Robolectric from its intents to its dialogs, the floating
 * window and the background service. Each test first fills PlayerManager's static instance,
 * registering a duration for each path with ShadowMediaPlayer, and then builds the activity. It
 * then clicks controls on the activity, its More and playlist dialogs, the floating window or the
 * service's broadcast actions, and checks the player state, the current index, the views and the
 * service's shadow. Simulated time moves only through idle, so the end of a video or a sleep timer
 * fires only when a test idles past it. setUp routes the activity's binding to a service made
 * here, and tearDown releases any player a test leaves behind.
 */
package com.fenvaro.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.RadioButton;
import android.view.View;
import android.view.TextureView;
import android.graphics.SurfaceTexture;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import app.player.engine.PlayerManager;
import app.video.player.util.SettingsStore;
import app.resource2.ViewIds;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.service.VideoPlayBackgroundService;

/** The player screen, from the intents that open it to the window and the service it hands to. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    Application app;
    /**
     * Created in setUp and handed out for every bindService naming its component, so the tests can
     * read its foreground notification and whether it stopped itself.
     */
    VideoPlayBackgroundService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so every test starts with storage access already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host runs the service the activity binds to.
        service = Robolectric.buildService(VideoPlayBackgroundService.class).create().get();
        // onBind is called once here with no intent, and the resulting binder is what any binding
        // to this component receives.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VideoPlayBackgroundService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // The check covers tests that never made a player or whose player was already closed, as
        // in the floating window test where instance ends up null.
        if (PlayerManager.instance != null) {
            PlayerManager.instance.release();
        }
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due within it;
     * this is the only way the tests let playback time pass.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * ShadowMediaPlayer finds media by the exact data source it is given, so the same duration is
     * registered under both the file uri and the bare path. The code under test may hand either
     * form to the player. Returns the file uri for use in intents.
     */
    Uri media(String path, int duration) {
        Uri uri = Uri.fromFile(new File(path));
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app, uri),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(path),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        return uri;
    }

    /**
     * setup takes the activity through create, start, post-create, resume and visible. The 100 ms
     * idle then runs work posted during startup before any assertion.
     */
    VideoPlayActivity open(Intent intent) {
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        idle(100);
        return activity;
    }

    @Test
    public void aVideoFromAnotherAppPlaysWithItsControls() {
        Uri uri = media("/sdcard/Movies/clip.mp4", 60000);
        VideoPlayActivity activity = open(new Intent(Intent.ACTION_VIEW, uri, app, VideoPlayActivity.class));
        // The player is in state 3 right after opening, and a click on ib_play moves it to 4.
        assertEquals(3, PlayerManager.getInstance(app).getPlayerState());
        TextView title = activity.findViewById(ViewIds.tv_title);
        // The title is the file name of the ACTION_VIEW uri.
        assertEquals("clip.mp4", title.getText().toString());
        // A single video from outside has no playlist and no floating window.
        assertEquals(View.GONE, activity.findViewById(ViewIds.iv_play_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.iv_floating_window).getVisibility());

        activity.findViewById(ViewIds.ib_play).performClick();
        assertEquals(4, PlayerManager.getInstance(app).getPlayerState());
    }

    @Test
    public void theMoreDialogOfAVideoFromAnotherAppKeepsOnlyThePictureSettings() {
        Uri uri = media("/sdcard/Movies/clip.mp4", 60000);
        VideoPlayActivity activity = open(new Intent(Intent.ACTION_VIEW, uri, app, VideoPlayActivity.class));
        activity.findViewById(ViewIds.iv_more).performClick();
        idle(100);
        // getDialog is read only after the click and an idle, so that the dialog's view exists.
        View more = VideoPlayActivity.getDialog(activity).getView();
        assertEquals(View.VISIBLE, more.findViewById(ViewIds.rg_screen_ratio).getVisibility());
        assertEquals(View.GONE, more.findViewById(ViewIds.tv_audio_play).getVisibility());
        assertEquals(View.GONE, more.findViewById(ViewIds.rg_play_mode).getVisibility());
    }

    /** Presses the More dialog's audio play, which hands playback to the background service. */
    void playInTheBackground(VideoPlayActivity activity) {
        // The idle lets the dialog show before its audio play view is looked up.
        activity.findViewById(ViewIds.iv_more).performClick();
        idle(100);
        VideoPlayActivity.getDialog(activity).getView().findViewById(ViewIds.tv_audio_play).performClick();
    }

    @Test
    public void aGalleryVideoClosesTheScreenWhenItEnds() {
        // A 1000 ms video, so the 2000 ms idle below runs past its end.
        Uri uri = media("/sdcard/DCIM/short.mp4", 1000);
        // The gallery opens the player with the package name followed by .intent.action.VIDEO, not
        // with ACTION_VIEW.
        Intent intent = new Intent(app.getPackageName() + ".intent.action.VIDEO", uri, app, VideoPlayActivity.class);
        VideoPlayActivity activity = open(intent);
        idle(2000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextAndPreviousPlayTheAdjacentVideosOfTheList() {
        media("/sdcard/Movies/a.mp4", 60000);
        media("/sdcard/Movies/b.mp4", 60000);
        List<VideoEntity> list = new ArrayList<>();
        list.add(new VideoEntity(0, 0, 60000, 0, 0, "a", null, "/sdcard/Movies/a.mp4", "/sdcard/Movies"));
        list.add(new VideoEntity(0, 0, 60000, 0, 0, "b", null, "/sdcard/Movies/b.mp4", "/sdcard/Movies"));
        // The list and the start index are set on the shared player before the activity is built,
        // and the intent carries no uri, so playback comes from the list.
        PlayerManager.getInstance(app).setVideoEntities(list);
        PlayerManager.getInstance(app).setCurrentIndex(0);
        VideoPlayActivity activity = open(new Intent(app, VideoPlayActivity.class));
        assertEquals(3, PlayerManager.getInstance(app).getPlayerState());
        // A 1.5x speed is set here so the next click can be seen to reset it.
        PlayerManager.getInstance(app).setPlaybackSpeed(1.5f);

        activity.findViewById(ViewIds.iv_next).performClick();
        idle(100);
        assertEquals(1, PlayerManager.getInstance(app).getCurrentIndex());
        assertEquals(3, PlayerManager.getInstance(app).getPlayerState());
        // The next video plays at 1x, as the More dialog shows.
        assertEquals(1f, PlayerManager.getInstance(app).engine.speed, 0f);
        assertEquals("b", ((TextView) activity.findViewById(ViewIds.tv_title)).getText().toString());

        // Previous from index 1 goes back to index 0.
        activity.findViewById(ViewIds.iv_previous).performClick();
        idle(100);
        assertEquals(0, PlayerManager.getInstance(app).getCurrentIndex());
    }

    @Test
    public void theFloatingWindowKeepsPlayingAndClosesFromItsButton() {
        // Makes the shadow report that drawing over other apps is allowed before the floating
        // window is asked for.
        ShadowSettings.setCanDrawOverlays(true);
        Uri uri = media("/sdcard/Movies/a.mp4", 60000);
        List<VideoEntity> list = new ArrayList<>();
        list.add(new VideoEntity(0, 0, 60000, 0, 0, "a", null, "/sdcard/Movies/a.mp4", "/sdcard/Movies"));
        PlayerManager.getInstance(app).setVideoEntities(list);
        VideoPlayActivity activity = open(new Intent(app, VideoPlayActivity.class));

        activity.findViewById(ViewIds.iv_floating_window).performClick();
        // The button finishes the activity and moves playback into the window, which the player
        // holds in its listener field.
        assertTrue(activity.isFinishing());
        PlayerManager player = PlayerManager.getInstance(app);
        assertTrue(player.listener.isShowing());
        assertEquals(3, player.getPlayerState());

        // The window's own play button works the same player, moving its state from 3 to 4.
        player.listener.findViewById(ViewIds.iv_play).performClick();
        assertEquals(4, player.getPlayerState());
        // Closing from the window leaves the static instance null, so tearDown skips its release.
        player.listener.findViewById(ViewIds.iv_close).performClick();
        assertEquals(null, PlayerManager.instance);
    }

    @Test
    public void theFloatingWindowDragsPlaysNextAndGoesBackToFullScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        VideoPlayActivity activity = openList("a", "b");
        activity.findViewById(ViewIds.iv_floating_window).performClick();
        PlayerManager player = PlayerManager.getInstance(app);
        app.floating.FloatingWindowLayout window = player.listener;

        long down = android.os.SystemClock.uptimeMillis();
        // No ACTION_DOWN is sent; only a move and an up, both at the same point.
        for (int action : new int[]{android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            // Held 10 px inside the window, moved to 300 on the screen.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down, action, 300, 300, 0);
            // obtain sets both the raw and the local point to 300,300; the offset moves only the
            // local point, to 10,10, and leaves the raw point at 300.
            event.offsetLocation(-290, -290);
            window.onTouchEvent(event);
        }
        // The window's x is the raw 300 less the 10 px grip, which gives 290.
        assertEquals(290, ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).x);

        // Next in the window moves the shared player from index 0 to index 1.
        window.findViewById(ViewIds.iv_next).performClick();
        idle(100);
        assertEquals(1, player.getCurrentIndex());
        window.findViewById(ViewIds.iv_restore).performClick();
        // Restore starts two activities and closes the window; 500 ms of idle lets that work run.
        idle(500);
        // The player on top of the video list and the home screen (the host records the top first).
        Intent restored = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), restored.getComponent().getClassName());
        // The second recorded intent is the package name followed by .video.VIEW.
        assertEquals(app.getPackageName() + ".video.VIEW", shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(window.isShowing());
        // The full screen goes on with the video the window played, under its title.
        VideoPlayActivity again = open(restored);
        assertEquals("b", ((TextView) again.findViewById(ViewIds.tv_title)).getText().toString());
    }

    @Test
    public void aGalleryVideoOpenedWhileTheWindowPlaysClosesTheWindowAndPlaysFullScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        openList("a", "b").findViewById(ViewIds.iv_floating_window).performClick();
        app.floating.FloatingWindowLayout window = PlayerManager.getInstance(app).listener;
        // A content uri, as the gallery passes, so its media info is registered only under the
        // context and uri form.
        Uri uri = Uri.parse("content://media/external/video/media/7");
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app, uri),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerManager.getInstance(app).setSourceUri(uri); // as the gallery's play button does
        VideoPlayActivity activity = open(new Intent(app.getPackageName() + ".intent.action.VIDEO", uri, app, VideoPlayActivity.class));
        // Opening the gallery intent while the window shows hides the window, and the player
        // switches to this uri in state 3.
        assertFalse(window.isShowing());
        assertEquals(uri, PlayerManager.getInstance(app).getCurrentDataSource().getUri());
        assertEquals(3, PlayerManager.getInstance(app).getPlayerState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backgroundPlaybackShowsItsNotificationAndTheSleepTimerStopsIt() {
        // A 600000 ms video, which is ten minutes, so playback is still going on when the sleep
        // timer fires.
        media("/sdcard/Movies/a.mp4", 600000);
        List<VideoEntity> list = new ArrayList<>();
        list.add(new VideoEntity(0, 0, 600000, 0, 0, "a", null, "/sdcard/Movies/a.mp4", "/sdcard/Movies"));
        PlayerManager.getInstance(app).setVideoEntities(list);
        VideoPlayActivity activity = open(new Intent(app, VideoPlayActivity.class));

        // The timer is set to 1 before the hand-off; the 61000 ms idle below outlasts it.
        activity.onSleepSelected(1, false);
        playInTheBackground(activity);
        idle(100);
        assertTrue(activity.isFinishing());
        assertEquals(3, PlayerManager.getInstance(app).getPlayerState());
        // Once the activity hands off, the service is in the foreground with a notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        idle(61000);
        // When the timer fires, the service stops itself and detaches its foreground notification.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(shadowOf(service).isLastForegroundNotificationAttached());
    }

    @Test
    public void aSleepTimerTurnedOffDoesNotStopTheBackgroundPlayback() {
        // 6000000 ms, which is 100 minutes, so the video still runs through the whole 31-minute
        // idle.
        media("/sdcard/Movies/a.mp4", 6000000);
        List<VideoEntity> list = new ArrayList<>();
        list.add(new VideoEntity(0, 0, 6000000, 0, 0, "a", null, "/sdcard/Movies/a.mp4", "/sdcard/Movies"));
        PlayerManager.getInstance(app).setVideoEntities(list);
        VideoPlayActivity activity = open(new Intent(app, VideoPlayActivity.class));
        activity.onSleepSelected(30, false);
        // A later 0 replaces the earlier 30, so nothing stops the service when the 31 minutes
        // pass.
        activity.onSleepSelected(0, false);
        playInTheBackground(activity);
        idle(31 * 60000);
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aGalleryVideoOpenedAfterBackgroundPlaybackSavesNothingOverTheListsVideo() {
        media("/sdcard/Movies/a.mp4", 600000);
        VideoEntity listed = new VideoEntity(0, 0, 600000, 0, 0, "a", null, "/sdcard/Movies/a.mp4", "/sdcard/Movies");
        // The listed video carries id 42, while the gallery video opened later comes from a
        // different path.
        listed.setVideoId(42);
        List<VideoEntity> list = new ArrayList<>();
        list.add(listed);
        PlayerManager.getInstance(app).setVideoEntities(list);
        VideoPlayActivity activity = open(new Intent(app, VideoPlayActivity.class));
        playInTheBackground(activity);
        idle(100);

        Uri uri = media("/sdcard/DCIM/x.mp4", 60000);
        PlayerManager.getInstance(app).setSourceUri(uri); // as the gallery's play button does
        VideoPlayActivity gallery = open(new Intent(app.getPackageName() + ".intent.action.VIDEO", uri, app, VideoPlayActivity.class));
        gallery.onBackPressed();
        idle(100);
        // last_play reads as 0, the default passed to getLong, after the gallery video is left.
        assertEquals(0L, SettingsStore.getInstance(app).getLong("last_play", 0L));
    }

    @Test
    public void theNotificationPausesPlaysNextAndReopensTheScreen() {
        VideoPlayActivity activity = openList("a", "b");
        playInTheBackground(activity);
        idle(100);

        // The service's actions are sent as plain broadcasts, as the notification's buttons would
        // send them.
        app.sendBroadcast(new Intent(VideoPlayBackgroundService.playPauseAction));
        idle(100);
        // Play/pause moves the state to 4; next then goes to index 1 and back to state 3.
        assertEquals(4, PlayerManager.getInstance(app).getPlayerState());
        app.sendBroadcast(new Intent(VideoPlayBackgroundService.playNextAction));
        idle(100);
        assertEquals(1, PlayerManager.getInstance(app).getCurrentIndex());
        assertEquals(3, PlayerManager.getInstance(app).getPlayerState());

        // A click on the notification starts the player activity again and ends the service.
        app.sendBroadcast(new Intent(VideoPlayBackgroundService.notificationClickAction));
        idle(100);
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Registers a 60 s media entry for each name under /sdcard/Movies and lists them in the given
     * order. It starts at index 0 and opens the player with an intent that carries no uri.
     */
    VideoPlayActivity openList(String... names) {
        List<VideoEntity> list = new ArrayList<>();
        for (String name : names) {
            media("/sdcard/Movies/" + name + ".mp4", 60000);
            list.add(new VideoEntity(0, 0, 60000, 0, 0, name, null, "/sdcard/Movies/" + name + ".mp4", "/sdcard/Movies"));
        }
        PlayerManager.getInstance(app).setVideoEntities(list);
        PlayerManager.getInstance(app).setCurrentIndex(0);
        return open(new Intent(app, VideoPlayActivity.class));
    }

    /**
     * Measures and lays out the list at 720 by 1280 so the RecyclerView creates its rows, then
     * returns the child at position. A child index equals the row's position only while every row
     * fits, as it does with the short lists here.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(position);
    }

    @Test
    public void thePlaylistPicksAndRemovesVideos() {
        VideoPlayActivity activity = openList("a", "b", "c");
        activity.findViewById(ViewIds.iv_play_list).performClick();
        idle(100);
        RecyclerView rows = VideoPlayActivity.getPlaylistDialog(activity).getView().findViewById(ViewIds.rv_play_list);
        // Picking row 2 plays c at index 2.
        row(rows, 2).performClick();
        idle(100);
        assertEquals(2, PlayerManager.getInstance(app).getCurrentIndex());
        assertEquals("c", ((TextView) activity.findViewById(ViewIds.tv_title)).getText().toString());

        activity.findViewById(ViewIds.iv_play_list).performClick();
        idle(100);
        rows = VideoPlayActivity.getPlaylistDialog(activity).getView().findViewById(ViewIds.rv_play_list);
        // Removing row 0 while index 2 plays leaves two videos and shifts the current index down
        // to 1, with playback going on.
        row(rows, 0).findViewById(ViewIds.iv_remove).performClick();
        idle(100);
        assertEquals(2, PlayerManager.getInstance(app).getVideoEntities().size());
        assertEquals(1, PlayerManager.getInstance(app).getCurrentIndex());
        assertEquals(3, PlayerManager.getInstance(app).getPlayerState());
    }

    void playMode(VideoPlayActivity activity, int id) {
        activity.findViewById(ViewIds.iv_more).performClick();
        idle(100);
        RadioButton mode = VideoPlayActivity.getDialog(activity).getView().findViewById(id);
        // The button is marked pressed before the click, as a finger on it would be.
        mode.setPressed(true);
        mode.performClick();
    }

    @Test
    public void theListLoopWrapsToTheFirstVideoAndSingleCycleRepeatsIt() {
        VideoPlayActivity activity = openList("a", "b");
        playMode(activity, ViewIds.rb_play_mode_list_loop);
        // Each 61000 ms idle passes the end of a 60 s video: list loop goes from 0 to 1, and then
        // wraps from 1 back to 0.
        idle(61000);
        assertEquals(1, PlayerManager.getInstance(app).getCurrentIndex());
        idle(61000);
        assertEquals(0, PlayerManager.getInstance(app).getCurrentIndex());
        assertEquals(3, PlayerManager.getInstance(app).getPlayerState());

        playMode(activity, ViewIds.rb_play_mode_single_cycle);
        // In single cycle the end of video 0 starts video 0 again, and the activity stays open.
        idle(61000);
        assertEquals(0, PlayerManager.getInstance(app).getCurrentIndex());
        assertEquals(3, PlayerManager.getInstance(app).getPlayerState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theRatioFromTheMoreDialogReshapesThePicture() {
        VideoPlayActivity activity = openList("a");
        activity.findViewById(ViewIds.iv_more).performClick();
        idle(100);
        RadioButton ratio = VideoPlayActivity.getDialog(activity).getView().findViewById(ViewIds.rb_ratio_4_3);
        ratio.setPressed(true);
        ratio.performClick();
        View picture = PlayerManager.getInstance(app).engine.textureView;
        // Measured in a 1280 by 720 space, the 4:3 ratio keeps the height at 720 and gives a width
        // of 720 * 4 / 3 = 960.
        picture.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        assertEquals(960, picture.getMeasuredWidth());
        assertEquals(720, picture.getMeasuredHeight());
    }

    @Test
    public void muteSilencesTheMusicStreamAndUnmuteRestoresIt() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 7 is set before opening; mute drops the music stream to 0, and a second click
        // brings back 7.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        VideoPlayActivity activity = openList("a");
        activity.findViewById(ViewIds.iv_mute).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.findViewById(ViewIds.iv_mute).performClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aScreenshotIsSavedAsAPictureAndScanned() throws Exception {
        VideoPlayActivity activity = openList("a");
        TextureView picture = PlayerManager.getInstance(app).engine.textureView;
        // The texture and the 320 by 180 layout give the TextureView a surface and a size before
        // the screenshot is taken.
        picture.setSurfaceTexture(new SurfaceTexture(0));
        picture.layout(0, 0, 320, 180);
        activity.findViewById(ViewIds.iv_screenshot).performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        // Waits, for up to 500 rounds of a 20 ms sleep and a 10 ms idle, until the latest toast
        // names the folder. This gives work on other threads and on the looper time to finish.
        for (int i = 0; i < 500 && !ShadowToast.getTextOfLatestToast().contains(dir.getPath()); i++) {
            Thread.sleep(20);
            idle(10);
        }
        // Exactly one file must exist; it is not empty, and both the toast and the media scanner's
        // saved paths name it.
        File[] shots = dir.listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].length() > 0);
        assertEquals("Screenshot saved to " + shots[0].getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shots[0].getPath()));
    }
}
