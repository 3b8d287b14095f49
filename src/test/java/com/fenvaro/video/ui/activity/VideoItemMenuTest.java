/*
 * Tests the actions reachable from a video row's popup menu, a folder row's menu, selection mode,
 * the player's more dialog and the PIN vault, against a media store seeded with one file,
 * Movies/beach.mp4. openRowMenu and openFolderMenu build VideoActivity, wait for the list to load,
 * and open row 0's popup through the fragment's more-click listener. They then click the entry
 * whose title matches, and set the activity and list fields that later assertions read. Some tests
 * chain: decrypt runs the encrypt test first, and the player test runs the tap test first.
 * Teardown releases any PlayerManager before the data layer is reset.
 */
package com.fenvaro.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.resource2.ViewIds;
import app.player.engine.PlayerManager;
import app.video.list.FolderListFragment;
import app.video.list.PrivateVideoListFragment;
import app.video.list.VideoListFragment;
import com.fenvaro.pinview.pin.PinLockView;
import app.video.player.util.SettingsStore;
import com.fenvaro.video.trimmer.VideoTrimmerActivity;
import com.fenvaro.video.trimmer.VideoTrimmerActivityTest;
import host.media.MediaStoreProvider;

/** The item menu of a video row: share, details, rename, encrypt. */
@RunWith(RobolectricTestRunner.class)
public class VideoItemMenuTest {
    private Application app;
    private File movies;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        VideoActivityTest.resetVideoData();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // One file, so each list below is expected to hold exactly one row before an action.
        VideoActivityTest.video(app, new File(movies, "beach.mp4"));
    }

    @After
    public void tearDown() {
        // The player is released before the reset, and only when a test created one.
        if (PlayerManager.instance != null) PlayerManager.instance.release();
        VideoActivityTest.resetVideoData();
    }

    private VideoActivity activity;
    private RecyclerView list;

    /**
     * Builds the activity, waits for its single row, then calls the list fragment's more-click for
     * row 0 as a tap would. Each popup entry whose MenuItem title equals the resource title for
     * itemId is clicked; with no match nothing is clicked and the caller's assertion fails.
     * getFragments().get(0) is taken to be the video list fragment on the first pager page.
     */
    private void openRowMenu(int itemId) throws Exception {
        activity = Robolectric.buildActivity(VideoActivity.class).setup().visible().get();
        list = (RecyclerView) activity.viewPager.getChildAt(0).findViewById(ViewIds.recycler_view);
        VideoActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        VideoListFragment fragment = (VideoListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.selectionListener.onMoreClick(list, 0);
        ShadowLooper.idleMainLooper();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        ListView items = findList(window.getContentView());
        String title = activity.getString(titleOf(itemId));
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) items.getAdapter().getItem(i)).getTitle().toString())) {
                items.performItemClick(null, i, 0);
            }
        }
        // Idles so the dialog or activity start caused by the click exists before the test
        // inspects it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search returning the first ListView under view, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Maps a menu id to its title string; any id other than share, details, rename or cut,
     * action_encrypt included, falls through to the encrypt title.
     */
    private static int titleOf(int itemId) {
        if (itemId == ViewIds.action_share) return kx.photo.editor.effect.R.string.action_share;
        if (itemId == ViewIds.action_details) return kx.photo.editor.effect.R.string.action_details;
        if (itemId == ViewIds.action_rename) return kx.photo.editor.effect.R.string.action_rename;
        if (itemId == ViewIds.action_cut) return kx.photo.editor.effect.R.string.video_menu_trim;
        return kx.photo.editor.effect.R.string.video_menu_encrypt;
    }

    @Test
    public void shareSendsTheFileThroughTheVideoFileProvider() throws Exception {
        openRowMenu(ViewIds.action_share);
        // The share goes out as a chooser whose wrapped intent carries the stream; the stream URI
        // must carry the authority asserted here.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("kx.photo.editor.effect.video_fileprovider", uri.getAuthority());
    }

    @Test
    public void trimOpensTheTrimmerAndItsSavedCutIsListedWithItsLength() throws Exception {
        // The row's file is passed through VideoTrimmerActivityTest.mp4 and scanned again before
        // the menu opens, so the media store has indexed that file when the trimmer starts.
        MediaStoreProvider.scanFile(app, VideoTrimmerActivityTest.mp4(new File(movies, "beach.mp4")));
        openRowMenu(ViewIds.action_cut);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoTrimmerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The trimmer is started for a result with request code 0xff01 and the row's file path in
        // key_video_file_path.
        assertEquals(0xff01, started.requestCode);
        assertEquals(new File(movies, "beach.mp4").getPath(), started.intent.getStringExtra("key_video_file_path"));

        // The started intent is replayed into a real trimmer activity, since Robolectric only
        // records the start.
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, started.intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        trimmer.findViewById(kx.photo.editor.effect.R.id.trimmer_save).performClick();
        VideoActivityTest.waitFor(trimmer::isFinishing);
        // The trimmer's result is the cut's new media-store row; the list, refreshed, shows the cut with its length.
        Uri row = shadowOf(trimmer).getResultIntent().getData();
        // The returned URI's second path segment must be video.
        assertEquals("video", row.getPathSegments().get(1));
        // Robolectric does not pass results between separately built activities, so the trimmer's
        // result code and intent are handed back to the list activity by hand.
        shadowOf(activity).receiveResult(started.intent, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
        VideoActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Two rows must show 00:02, the source and its cut; this second wait lets the durations
        // fill in after the row count has reached 2.
        VideoActivityTest.waitFor(() -> texts(list).stream().filter("00:02"::equals).count() == 2);
        assertEquals(2, texts(list).stream().filter("00:02"::equals).count());
    }

    /**
     * Collects the text of every TextView under view, depth-first, nested ones included.
     */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void detailsShowTheName() throws Exception {
        openRowMenu(ViewIds.action_details);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The details dialog shows the title without the .mp4 extension.
        assertEquals("beach", ((TextView) dialog.findViewById(ViewIds.tv_details_name)).getText().toString());
    }

    @Test
    public void renameRenamesTheFile() throws Exception {
        openRowMenu(ViewIds.action_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.et_rename)).setText("sunset");
        // Confirming the new name sunset must give sunset.mp4 in the same folder, keeping the
        // extension, and remove beach.mp4.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideoActivityTest.waitFor(() -> new File(movies, "sunset.mp4").exists());
        assertTrue(new File(movies, "sunset.mp4").exists());
        assertFalse(new File(movies, "beach.mp4").exists());
    }

    @Test
    public void encryptMovesTheVideoIntoThePrivateList() throws Exception {
        // The PIN is stored before the menu opens; the decrypt test later unlocks the vault with
        // the same 1234.
        SettingsStore.getInstance(app).putString("pin_code", "1234");
        openRowMenu(ViewIds.action_encrypt);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the file to leave Movies and the row to leave the list, since either
        // could happen before the other.
        VideoActivityTest.waitFor(() -> !new File(movies, "beach.mp4").exists() && list.getAdapter().getItemCount() == 0);
        assertFalse(new File(movies, "beach.mp4").exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void deleteSelectedRemovesFileAndRow() throws Exception {
        activity = Robolectric.buildActivity(VideoActivity.class).setup().visible().get();
        list = (RecyclerView) activity.viewPager.getChildAt(0).findViewById(ViewIds.recycler_view);
        VideoActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        VideoListFragment fragment = (VideoListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Selection mode is entered from the options menu, so the row tap that follows selects
        // instead of playing.
        shadowOf(activity).clickMenuItem(ViewIds.action_select);
        fragment.selectionListener.onItemClick(list, 0);
        // The delete action goes straight to the fragment, using the item from the action mode's
        // own menu; the confirm dialog's positive button is then pressed.
        fragment.onActionItemClicked(fragment.actionMode, fragment.actionMode.getMenu().findItem(ViewIds.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideoActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(new File(movies, "beach.mp4").exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void tapPlaysTheListInThePlayer() throws Exception {
        activity = Robolectric.buildActivity(VideoActivity.class).setup().visible().get();
        list = (RecyclerView) activity.viewPager.getChildAt(0).findViewById(ViewIds.recycler_view);
        VideoActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        VideoListFragment fragment = (VideoListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Outside selection mode the tap starts VideoPlayActivity and queues the list, one entry
        // here, in PlayerManager.
        fragment.selectionListener.onItemClick(list, 0);
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PlayerManager.getInstance(app).getVideoEntities().size());
    }

    @Test
    public void thePlayersMoreDialogSetsTheSpeedAndDeletesTheCurrentVideo() throws Exception {
        // Runs the tap test first so the queue already holds beach.mp4.
        tapPlaysTheListInThePlayer();
        Uri uri = Uri.fromFile(new File(movies, "beach.mp4"));
        // Media info with a 60000 ms duration is registered for both the URI form and the
        // plain-path form of the file, so the shadow player can prepare whichever form it is
        // given.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app, uri),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(uri.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        com.fenvaro.video.service.VideoPlayBackgroundService service =
                Robolectric.buildService(com.fenvaro.video.service.VideoPlayBackgroundService.class).create().get();
        // Binding to the background service from the player then returns this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app,
                com.fenvaro.video.service.VideoPlayBackgroundService.class), service.onBind(null));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        player.findViewById(ViewIds.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        View more = VideoPlayActivity.getDialog(player).getView();
        View speed = more.findViewById(ViewIds.rb_play_speed_1_5);
        speed.setPressed(true);
        speed.performClick();
        // Choosing the 1.5 option must set PlayerManager's speed to exactly 1.5, with a delta of
        // 0.
        assertEquals(1.5f, PlayerManager.getInstance(app).getPlaybackSpeed(), 0f);

        more.findViewById(ViewIds.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the current and only video from the dialog must finish the player and remove
        // the file.
        VideoActivityTest.waitFor(player::isFinishing);
        assertTrue(player.isFinishing());
        assertFalse(new File(movies, "beach.mp4").exists());
    }

    @Test
    public void decryptBringsThePrivateVideoBack() throws Exception {
        // Runs the encrypt test first, so beach.mp4 is out of Movies and the stored PIN is 1234.
        encryptMovesTheVideoIntoThePrivateList();
        PrivateVideosActivity vault = Robolectric.buildActivity(PrivateVideosActivity.class).setup().visible().get();
        PinLockView pad = vault.findViewById(kx.photo.editor.effect.R.id.pin_view);
        // Types the PIN by clicking, for each digit, the pad key whose text equals it.
        for (char c : "1234".toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (((TextView) pad.getChildAt(i)).getText().toString().equals(String.valueOf(c))) pad.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        PrivateVideoListFragment privateList = (PrivateVideoListFragment) vault.getSupportFragmentManager().findFragmentById(ViewIds.fl_container);
        RecyclerView rows = (RecyclerView) privateList.getView().findViewById(ViewIds.recycler_view);
        VideoActivityTest.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        privateList.selectionListener.onMoreClick(rows, 0);
        ShadowLooper.idleMainLooper();
        // Opens the private row's popup and clicks the entry whose title is the decrypt string.
        ListView items = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        String title = vault.getString(kx.photo.editor.effect.R.string.decrypt);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) items.getAdapter().getItem(i)).getTitle().toString())) items.performItemClick(null, i, 0);
        }
        // The file reappearing at its old path in Movies shows the decrypt put it back.
        VideoActivityTest.waitFor(() -> new File(movies, "beach.mp4").exists());
        assertTrue(new File(movies, "beach.mp4").exists());
    }

    /**
     * Works like openRowMenu but on the folder tab: the pager moves to page 1, the second fragment
     * is taken as the folder list, and entries are matched against the given title string. The
     * fragment is returned so tests can read its adapter.
     */
    private FolderListFragment openFolderMenu(String title) throws Exception {
        activity = Robolectric.buildActivity(VideoActivity.class).setup().visible().get();
        activity.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView folders = (RecyclerView) activity.viewPager.getChildAt(1).findViewById(ViewIds.recycler_view);
        VideoActivityTest.waitFor(() -> folders.getAdapter().getItemCount() == 1);
        FolderListFragment fragment = (FolderListFragment) activity.getSupportFragmentManager().getFragments().get(1);
        fragment.itemListener.onMoreClick(folders, 0);
        ShadowLooper.idleMainLooper();
        ListView items = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) items.getAdapter().getItem(i)).getTitle().toString())) items.performItemClick(null, i, 0);
        }
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void renameFolderRenamesTheDirectory() throws Exception {
        openFolderMenu(app.getString(kx.photo.editor.effect.R.string.action_rename));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.et_rename)).setText("Trips");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Trips is expected beside Movies, with beach.mp4 inside it.
        File trips = new File(movies.getParentFile(), "Trips");
        VideoActivityTest.waitFor(() -> new File(trips, "beach.mp4").exists());
        assertTrue(new File(trips, "beach.mp4").exists());
    }

    @Test
    public void playAllWhileAVideoPlaysInTheBackgroundSavesWhereThatVideoStopped() throws Exception {
        Uri clip = Uri.fromFile(new File(movies, "clip.mp4"));
        // clip.mp4 is never written to disk; only the shadow player knows it, with a 600000 ms
        // duration.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(clip.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity playing = new com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity(
                0, 0, 0, 0, 0, "clip", null, clip.getPath(), movies.getPath());
        PlayerManager player = PlayerManager.getInstance(app);
        player.setViewListener(new app.video.player.receiver.group.ReceiverGroup());
        player.setVideoEntities(java.util.Collections.singletonList(playing));
        // The engine plays the first data source built from the entity, then the manager is marked
        // prepared.
        player.engine.setDataSource(player.getDataSources().get(0));
        player.engine.play(true);
        player.setPrepared(true); // handed to background playback
        // Advances the main looper by 5 seconds so the playback position moves before it is read.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        int stoppedAt = player.getCurrentPosition();

        // Play all on the folder must record where the background video stopped: play count 1,
        // last watch time within 1000 ms of stoppedAt, and progress as an integer percent of
        // 600000 ms, so 6000 ms gives 6000 * 100 / 600000 = 1.
        openFolderMenu(app.getString(kx.photo.editor.effect.R.string.video_menu_play_all));
        VideoActivityTest.waitFor(() -> playing.getPlayCount() == 1);
        assertEquals(stoppedAt, playing.getLastWatchTime(), 1000);
        assertEquals(stoppedAt * 100 / 600000, playing.getLastWatchProgress());
    }

    @Test
    public void deleteFolderRemovesItsVideos() throws Exception {
        // The returned fragment's adapter is read directly, since the folder row is expected to
        // vanish from it after the delete.
        FolderListFragment fragment = openFolderMenu(app.getString(kx.photo.editor.effect.R.string.video_menu_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideoActivityTest.waitFor(() -> !new File(movies, "beach.mp4").exists() && fragment.adapter.getItemCount() == 0);
        assertFalse(new File(movies, "beach.mp4").exists());
        assertEquals(0, fragment.adapter.getItemCount());
    }
}
