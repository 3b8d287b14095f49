/*
 * Drives the player the way a screen would. setUp registers a 60-second fake media file with
 * ShadowMediaPlayer, attaches the error, loading, controller and gesture covers to PlayerManager
 * through a ReceiverGroup, and starts playback into a FrameLayout. Tests then send touch events to
 * the engine's view and clicks to cover views, advancing the main looper's clock with idle so that
 * posted work and timeouts run. They read back player state, position, audio volume, window
 * brightness and saved settings. tearDown releases the player so each setUp starts a new session.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.equalizer.ui.EqualizerDialog;
import app.player.cover.ErrorCover;
import app.player.cover.GestureCover;
import app.player.cover.LoadingCover;
import app.player.cover.PlayerController;
import app.player.engine.PlayerManager;
import app.resource2.ViewIds;
import app.video.player.receiver.group.ReceiverGroup;
import app.video.player.util.SettingsStore;

/** The player as its screen joins it: the engine, the four covers and the host's container. */
@RunWith(RobolectricTestRunner.class)
public class PlayerEngineTest {
    AppCompatActivity activity;
    FrameLayout container;
    PlayerManager player;
    ReceiverGroup covers;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        Uri uri = Uri.fromFile(new File("/sdcard/Movies/clip.mp4"));
        // Without this media info ShadowMediaPlayer has no duration for the URI; the 60000 ms
        // given here is what the controller shows as 01:00.
        ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(activity, uri),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The keys are the names tests use to fetch a cover back, as with controller_cover below.
        covers = new ReceiverGroup();
        covers.addCover("error_cover", new ErrorCover(activity));
        covers.addCover("loading_cover", new LoadingCover(activity));
        covers.addCover("controller_cover", new PlayerController(activity));
        covers.addCover("gesture_cover", new GestureCover(activity));
        player = PlayerManager.getInstance(activity);
        player.setViewListener(covers);
        player.setSourceUri(uri);
        player.setCurrentIndex(0);
        player.playWithView(container);
        // Lets the main-looper work queued by playWithView run before any test reads the state.
        idle(100);
    }

    @After
    public void tearDown() {
        // Ends the session begun in setUp before the next test starts another.
        player.release();
    }

    /**
     * Advances Robolectric's main-looper clock by ms, running every message that falls due,
     * delayed ones included, such as the controller's hide after a tap.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void touch(int action, float x, float y, long downTime) {
        // Every event of one gesture shares the downTime of its ACTION_DOWN, which ties the moves
        // and the up to that gesture; the event is recycled back to the pool that obtain takes it
        // from.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        player.engine.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    void tap() {
        // A down and an up at the same point with no moves in between; the one-second idle lets
        // delayed gesture callbacks fire before the caller asserts.
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 100, 100, down);
        touch(MotionEvent.ACTION_UP, 100, 100, down);
        idle(1000);
    }

    void swipe(float x, float fromY, float toY) {
        drag(x, fromY, x, toY);
    }

    void drag(float fromX, float fromY, float toX, float toY) {
        // Five ACTION_MOVE steps on a straight line, 10 ms apart: going from 0.2 to 0.7 of the
        // width, step i lands at 0.2 plus 0.1 times i of it.
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, fromX, fromY, down);
        for (int i = 1; i <= 5; i++) {
            idle(10);
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, down);
        }
        touch(MotionEvent.ACTION_UP, toX, toY, down);
        idle(10);
    }

    @Test
    public void playsTheFileAndTheControllerShowsOnTap() {
        // State code 3 is the one reached once setUp has played the file.
        assertEquals(3, player.getPlayerState());
        View controller = container.findViewById(ViewIds.cl_container);
        assertEquals("clip.mp4", ((TextView) controller.findViewById(ViewIds.tv_title)).getText().toString());
        tap();
        assertEquals(View.VISIBLE, controller.getVisibility());
        // 60000 ms formats as minutes and seconds, 01:00.
        assertEquals("01:00", ((TextView) controller.findViewById(ViewIds.tv_duration)).getText().toString());
        // With no further touches the controller goes away within 3.5 seconds.
        idle(3500);
        assertEquals(View.GONE, controller.getVisibility());
    }

    @Test
    public void aVideoOfMoreThanADayShowsItsWholeLength() {
        Uri uri = Uri.fromFile(new File("/sdcard/Movies/timelapse.mp4"));
        ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(activity, uri),
                new ShadowMediaPlayer.MediaInfo(25 * 3600 * 1000 + 61000, 0));
        player.setSourceUri(uri);
        player.setCurrentIndex(0);
        player.playWithView(container);
        idle(100);
        tap();
        assertEquals("25:01:01", ((TextView) container.findViewById(ViewIds.tv_duration)).getText().toString());
    }

    @Test
    public void theControllerPausesResumesAndSeeks() {
        tap();
        View playButton = container.findViewById(ViewIds.ib_play);
        // The same button toggles: the first click gives state 4 and marks the button selected,
        // and the second click below returns to 3.
        playButton.performClick();
        assertEquals(4, player.getPlayerState());
        assertTrue(playButton.isSelected());

        PlayerController controller = (PlayerController) covers.getCover("controller_cover");
        // Calls the seek listener directly around setProgress, as a drag on the bar would, so the
        // seek happens on stop at 30000 ms, half the length.
        controller.seekListener.onStartTrackingTouch(controller.seekBar);
        controller.seekBar.setProgress(30000);
        controller.seekListener.onStopTrackingTouch(controller.seekBar);
        idle(400);
        assertEquals(30000, player.getCurrentPosition());

        playButton.performClick();
        assertEquals(3, player.getPlayerState());
    }

    @Test
    public void aListItemStartsWhereItStoppedAndRepeatsFromTheStart() {
        com.fenvaro.coplayer.entity.DataSource source = player.getCurrentDataSource();
        // After 20000 is set through setSourceType, playIndex(0) is expected to start at that
        // position; the check allows up to a second of play beyond it.
        source.setSourceType(20000);
        player.playIndex(0);
        idle(100);
        assertTrue(player.getCurrentPosition() >= 20000 && player.getCurrentPosition() < 21000);

        // 20 s plus 41 s passes the 60 s length, so playback reaches the end with state 6; seeking
        // to 0 brings state 3 back.
        idle(41000);
        assertEquals(6, player.getPlayerState());
        player.seekTo(0);
        idle(100);
        assertEquals(3, player.getPlayerState());
    }

    @Test
    public void swipesSetVolumeOnTheRightAndBrightnessOnTheLeft() {
        int width = player.engine.getView().getWidth();
        int height = player.engine.getView().getHeight();
        assertTrue(width > 0);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        // Upward swipe on the right, at 0.8 of the width, from 0.8 to 0.3 of the height: the
        // volume must rise from the 0 set above.
        swipe(width * 0.8f, height * 0.8f, height * 0.3f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

        // The same upward swipe on the left, at 0.2 of the width, must raise window brightness
        // past half.
        swipe(width * 0.2f, height * 0.8f, height * 0.3f);
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0.5f);
    }

    @Test
    public void theEqualizerSwitchIsKeptAndAppliesTheEffects() {
        EqualizerDialog dialog = EqualizerDialog.newInstance(false);
        dialog.show(activity.getSupportFragmentManager(), EqualizerDialog.TAG);
        idle(10);
        SwitchCompat eqSwitch = dialog.getView().findViewById(ViewIds.switch_eq);
        // Turning the switch on saves is_eq_enable in SettingsStore and makes the player create
        // its bass boost and equalizer effects.
        eqSwitch.performClick();
        assertTrue(SettingsStore.getInstance(activity).getBoolean("is_eq_enable", false));
        assertNotNull(player.bassBoost);
        assertNotNull(player.equalizer);
        eqSwitch.performClick();
        // A second click stores false; reading with true as the default shows the value was really
        // written.
        assertEquals(false, SettingsStore.getInstance(activity).getBoolean("is_eq_enable", true));
    }

    /**
     * Two taps 50 ms apart at one point, then 500 ms of idle so the double-tap handling has run.
     */
    void doubleTap() {
        for (int i = 0; i < 2; i++) {
            long down = SystemClock.uptimeMillis();
            touch(MotionEvent.ACTION_DOWN, 100, 100, down);
            touch(MotionEvent.ACTION_UP, 100, 100, down);
            idle(50);
        }
        idle(500);
    }

    @Test
    public void aSideSwipeSeeksAndADoubleTapPauses() {
        int width = player.engine.getView().getWidth();
        int height = player.engine.getView().getHeight();
        // Half the width to the right: a quarter of the length (a full width is half).
        drag(width * 0.2f, height * 0.5f, width * 0.7f, height * 0.5f);
        idle(400);
        // A quarter of 60000 ms is 15000 ms added to where playback stood; the two-second window
        // covers the play time spent during the idles.
        assertTrue(player.getCurrentPosition() >= 15000 && player.getCurrentPosition() < 17000);
        doubleTap();
        // The double tap gives state 4, the same as the controller's play button gives on its
        // first click.
        assertEquals(4, player.getPlayerState());
    }

    @Test
    public void theLockHidesTheControlsAndStopsSwipesAndDoubleTaps() {
        tap();
        // The lock hides the bottom controls; the volume and state checks below show the swipe and
        // double tap are then ignored.
        container.findViewById(ViewIds.iv_lock).performClick();
        assertEquals(View.GONE, container.findViewById(ViewIds.cl_bottom_container).getVisibility());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        int height = player.engine.getView().getHeight();
        swipe(player.engine.getView().getWidth() * 0.8f, height * 0.8f, height * 0.3f);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        doubleTap();
        assertEquals(3, player.getPlayerState());
    }

    @Test
    public void theLockStillStopsSwipesWhenTheVideoStartsAgain() {
        tap();
        container.findViewById(ViewIds.iv_lock).performClick();
        // playIndex starts the video again; the lock set before it must still hold.
        player.playIndex(0);
        idle(100);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        int height = player.engine.getView().getHeight();
        swipe(player.engine.getView().getWidth() * 0.8f, height * 0.8f, height * 0.3f);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void presetBandsBass3dReverbAndBalanceAreKeptForTheNextRun() {
        EqualizerDialog dialog = EqualizerDialog.newInstance(false);
        dialog.show(activity.getSupportFragmentManager(), EqualizerDialog.TAG);
        idle(10);
        dialog.getView().findViewById(ViewIds.tv_preset).performClick();
        android.support.v7.widget.RecyclerView presets = shadowOf(activity.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(ViewIds.rv_eq);
        // The popup's RecyclerView gets no layout pass in the test, so it is measured and laid out
        // at 400 by 2000 to create the children that are clicked.
        presets.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        presets.layout(0, 0, 400, 2000);
        // The tenth preset; the reopened dialog is expected to show its name, Rock.
        presets.getChildAt(9).performClick();
        dialog.getView().findViewById(ViewIds.tv_room).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ((android.widget.SeekBar) dialog.getView().findViewById(ViewIds.sb_volume_sound_track)).setProgress(20);
        // Turns the equalizer on before the knobs are moved.
        dialog.getView().findViewById(ViewIds.switch_eq).performClick();
        for (int knob : new int[]{ViewIds.rotate_view_bass, ViewIds.rotate_view_3d}) {
            View view = dialog.getView().findViewById(knob);
            // A 100 by 100 frame puts the knob's centre at (50, 50) for the touch below.
            view.layout(0, 0, 100, 100);
            // Left of the centre: 90 degrees from straight down.
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 50, 0));
        }
        // A fresh instance below must read every choice back from saved settings.
        dialog.dismiss();
        idle(10);

        EqualizerDialog next = EqualizerDialog.newInstance(false);
        next.show(activity.getSupportFragmentManager(), EqualizerDialog.TAG);
        idle(10);
        assertEquals("Rock", ((TextView) next.getView().findViewById(ViewIds.tv_preset)).getText().toString());
        assertEquals(15 + 5, ((android.widget.SeekBar) next.getView().findViewById(ViewIds.sb_100)).getProgress());
        assertEquals(90f, ((com.fenvaro.video.ui.widget.view.RotateView) next.getView().findViewById(ViewIds.rotate_view_bass)).degree, 0.1f);
        assertEquals(90f, ((com.fenvaro.video.ui.widget.view.RotateView) next.getView().findViewById(ViewIds.rotate_view_3d)).degree, 0.1f);
        // Item 2 of the room list picked above.
        assertEquals("MEDIUM ROOM", ((TextView) next.getView().findViewById(ViewIds.tv_room)).getText().toString());
        // The balance bar is set back from it below API 28 only.
        assertEquals(20, SettingsStore.getInstance(activity).getInt("eq_volume_track_progress", 50));
    }
}
