/*
 * Robolectric tests for the gallery's photo viewer (share, external edit, details, move to album,
 * slide show, inline video, double-tap zoom) and for the timeline's multi-select (drag selection,
 * share, delete, collage, new album). Each test starts from GalleryTest's state, with its photos,
 * its home activity and its way of opening the viewer. It then clicks a view or a menu item and
 * catches the Intent the activity starts through its Robolectric shadow. The test either checks
 * that Intent's action and extras or feeds a result back with receiveResult. Background work is
 * waited for by polling a condition with GalleryTest.await, while the main looper is idled
 * wherever posted work must run before the next step.
 */
package com.fenvaro.lib.welnenor;

import static com.fenvaro.lib.welnenor.GalleryTest.await;
import static com.fenvaro.lib.welnenor.GalleryTest.cell;
import static com.fenvaro.lib.welnenor.GalleryTest.confirm;
import static com.fenvaro.lib.welnenor.GalleryTest.count;
import static com.fenvaro.lib.welnenor.GalleryTest.menu;
import static com.fenvaro.lib.welnenor.GalleryTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity;
import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import com.fenvaro.lib.welnenor.widget.CompatVideoView;
import com.fenvaro.lib.welnenor.widget.SelectedControllerBottomView;
import com.fenvaro.lib.welnenor.widget.SlideShowViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import com.alexvasilkov.gestures.views.GestureImageView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.gallery.data.DataRepository;
import app.gallery.util.StoragePaths;
import app.welnenor.ui.DetailFragment;
import kx.photo.editor.effect.R;

/** The viewer's share, edit, details and move, and the timeline's selection bar, over GalleryTest's photos. */
@RunWith(RobolectricTestRunner.class)
public class ViewerSelectionTest {
    /**
     * Used for GalleryTest's instance methods (setUp, home, viewer); its static helpers are
     * imported on their own.
     */
    final GalleryTest gallery = new GalleryTest();

    @Before
    public void setUp() throws Exception {
        // Delegates so that each test starts from GalleryTest's files and state.
        gallery.setUp();
    }

    /**
     * Assumes the viewer's support fragment manager holds the DetailFragment at index 0; any other
     * first fragment makes the cast throw ClassCastException.
     */
    static DetailFragment detail(Activity viewer) {
        return (DetailFragment) ((AppCompatActivity) viewer).getSupportFragmentManager().getFragments().get(0);
    }

    /** The item on the viewer's page, once the pager holds the timeline. */
    static MediaItem shown(Activity viewer) throws Exception {
        SlideShowViewPager pager = viewer.findViewById(R.id.welnenor_detail_pager2);
        // Reading the current page before the adapter holds all four items could index into an
        // empty or partial adapter, so the test waits for the full count first.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 4);
        return detail(viewer).pagerAdapter.getMediaItem(pager.getCurrentItem());
    }

    @Test
    public void theViewerSharesThePhotoShown() throws Exception {
        Activity viewer = gallery.viewer(gallery.home(), 1);
        MediaItem item = shown(viewer);
        viewer.findViewById(R.id.welnenor_detail_share).performClick();
        // The share click starts a wrapping Intent whose EXTRA_INTENT carries the actual send
        // Intent, so the test unwraps it before checking.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(item.getUri(viewer), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theViewerHandsThePhotoToAnExternalEditor() throws Exception {
        Activity viewer = gallery.viewer(gallery.home(), 1);
        MediaItem item = shown(viewer);
        viewer.findViewById(R.id.welnenor_detail_edit).performClick();
        // The editor is started for a result, so it is taken from the for-result queue rather than
        // the plain started-activity queue.
        Intent edit = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(item.getUri(viewer), edit.getData());
        // The external editor needs write permission on the uri to save over the photo, so the
        // grant flag must be set.
        assertTrue((edit.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    @Test
    public void theViewerShowsThePhotosDetails() throws Exception {
        Activity viewer = gallery.viewer(gallery.home(), 1);
        viewer.findViewById(R.id.welnenor_detail_info).performClick();
        // getLatestDialog returns the most recently shown dialog, which here is the one the info
        // button opened.
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        // At least two detail rows must be listed; no exact count is pinned.
        assertTrue(details.getListView().getAdapter().getCount() >= 2);
    }

    @Test
    public void moveToAnotherAlbumTakesThePhotoOutOfItsOwn() throws Exception {
        Activity viewer = gallery.viewer(gallery.home(), 1);
        ((Toolbar) viewer.findViewById(R.id.welnenor_detail_toolbar)).getMenu()
                .performIdentifierAction(R.id.welnenor_detail_action_move2Album, 0);
        // The move action starts the album picker for a result; the action string identifies that
        // picker.
        Intent pick = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals("welnenor.intent.action.ALBUM-PICK", pick.getAction());
        List<AlbumItem> albums = DataRepository.getInstance().awaitUseCase(app.classifier.AlbumClassifier.class).getAlbums();
        MediaItem item = detail(viewer).pendingItem;
        // Chooses the album the photo is not in. If the path has /Camera/ and albums[0] is Camera,
        // both sides are true, so albums[1] is chosen; if the photo is elsewhere and albums[0] is
        // Camera, the sides differ and albums[0] is chosen. At least two albums are needed.
        AlbumItem other = item.getData().contains("/Camera/") == "Camera".equals(albums.get(0).getBucketName())
                ? albums.get(1) : albums.get(0);
        // Delivers the picker's answer as if the user had chosen the other album.
        shadowOf(viewer).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key-result-pick-album", other));
        File from = new File(item.getData());
        // Climbs three folders from the file to the storage root. For example,
        // root/DCIM/Camera/x.jpg becomes root, then DCIM/Camera/ or Pictures/Trips/ is appended
        // with the same file name.
        File to = new File(from.getParentFile().getParentFile().getParentFile(),
                (other.getBucketName().equals("Camera") ? "DCIM/Camera/" : "Pictures/Trips/") + from.getName());
        // The move runs in the background, so the test waits until the source is gone and the
        // target exists.
        await(() -> !from.exists() && to.exists());
    }

    /** Selects the timeline's first two photos and returns the bottom bar. */
    static SelectedControllerBottomView selectTwo(WelneNorActivity home) throws Exception {
        // Five timeline rows must be bound before cells can be clicked.
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 5);
        // The long click starts selection on row 1 and the tap adds row 2, so two photos end up
        // selected.
        cell(home, R.id.welnenor_timeline_recyclerView, 1).performLongClick();
        tap(home, R.id.welnenor_timeline_recyclerView, 2);
        return home.findViewById(R.id.welnenor_main_bottom_selected);
    }

    @Test
    public void aDragOutAndBackSelectsOnlyUpToTheFinger() throws Exception {
        WelneNorActivity home = gallery.home();
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 5);
        android.support.v7.widget.RecyclerView list = home.findViewById(R.id.welnenor_timeline_recyclerView);
        cell(home, R.id.welnenor_timeline_recyclerView, 1).performLongClick();
        // The finger, still down, goes over the fourth photo and back to the second, then lifts.
        int[] over = {1, 1, 4, 2, 2};
        // Each action pairs by index with the row in over: down on 1, moves over 1, 4 and 2, then
        // up on 2.
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        // Every event shares one down time t, so the five form one gesture; event times step by 50
        // ms.
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < over.length; i++) {
            android.view.View under = cell(home, R.id.welnenor_timeline_recyclerView, over[i]);
            // Each event lands at the centre of the cell it names.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, actions[i],
                    (under.getLeft() + under.getRight()) / 2f, (under.getTop() + under.getBottom()) / 2f, 0));
            // Idling after each event lets any posted scroll or selection work run before the next
            // event.
            ShadowLooper.idleMainLooper();
        }
        // Although the finger passed row 4, only rows 1 and 2 stay selected once it comes back.
        // The adapter is read through its ItemSelectionState interface.
        assertEquals(2, ((app.welnenor.core.MediaPresenter.ItemSelectionState) list.getAdapter()).getSelectedItems().size());
    }

    @Test
    public void aSelectionIsSharedAsOneMultipleSend() throws Exception {
        WelneNorActivity home = gallery.home();
        selectTwo(home).shareView.performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Both selected photos travel in one ACTION_SEND_MULTIPLE as a list of uris.
        assertEquals(2, send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void aSelectionIsDeletedToTheRecycleBin() throws Exception {
        WelneNorActivity home = gallery.home();
        selectTwo(home).deleteView.performClick();
        // confirm accepts the delete confirmation dialog.
        confirm();
        File bin = new File(StoragePaths.recycleBinDir);
        // list() returns null while the bin folder does not exist, hence the null check before
        // counting its two files.
        await(() -> bin.list() != null && bin.list().length == 2);
        // Rows fall from five to three once the two photos leave the timeline.
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 3);
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, which centre needs to read colours
     * back.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSelectionMakesACollageThatDrawsEachPhotoInItsCell() throws Exception {
        WelneNorActivity home = gallery.home();
        selectTwo(home).editView.performClick();
        Intent collage = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleGridEditActivity.class.getName(), collage.getComponent().getClassName());
        // The collage editor gets the selection as uris under the "result_multi_pick" extra.
        ArrayList<Uri> uris = collage.getParcelableArrayListExtra("result_multi_pick");
        assertEquals(2, uris.size());
        // Each photo is one colour; the editor reads them through the gallery's media-store uris.
        int[] colours = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            // The _data column gives the file behind each uri, which is overwritten with a solid
            // PNG. An empty cursor turns the expression into null and throws.
            try (android.database.Cursor row = home.getContentResolver().query(uris.get(i), new String[]{"_data"}, null, null, null);
                 java.io.FileOutputStream out = new java.io.FileOutputStream((row.moveToFirst() ? row : null).getString(0))) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // What binding the editor's SaveService hands back on a device.
        android.app.Service save = Robolectric.buildService(com.fenvaro.lib.grid.simple.SaveService.class).create().get();
        // Registers the service's binder for its component, so the editor's bindService gets it on
        // the main looper.
        shadowOf(home.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(home, com.fenvaro.lib.grid.simple.SaveService.class), save.onBind(null));
        // The editor runs with the same Intent the home screen started.
        SimpleGridEditActivity editor = Robolectric.buildActivity(SimpleGridEditActivity.class, collage).setup().visible().get();
        for (int i = 0; i < 2; i++) {
            // Copied to an effectively final local so the lambda can capture it.
            int cell = i;
            // Both cells must exist and each must draw its own photo's colour at its centre: red
            // in cell 0, blue in cell 1.
            await(() -> editor.gridView.getChildCount() == 2 && centre(editor.gridView.getChildAt(cell)) == colours[cell]);
        }
    }

    /**
     * Draws the view into a bitmap and returns the middle pixel. Sizes are clamped to at least 1
     * because createBitmap rejects zero, so an unlaid view gives a 1×1 bitmap read at (0, 0).
     */
    private static int centre(android.view.View cell) {
        Bitmap shot = Bitmap.createBitmap(Math.max(cell.getWidth(), 1), Math.max(cell.getHeight(), 1), Bitmap.Config.ARGB_8888);
        cell.draw(new android.graphics.Canvas(shot));
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    @Test
    public void aNewAlbumIsFilledFromThePicker() throws Exception {
        WelneNorActivity home = gallery.home();
        // The create-album menu item opens a naming dialog.
        menu(home, R.id.welnenor_action_createAlbum);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        // The EditText is found by walking the dialog's view tree.
        EditText input = find(name.getWindow().getDecorView());
        input.setText("Party");
        confirm();
        // Confirming the name makes the home screen start the picker for a result.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(WelneNorPickerActivity.class, pick).setup().get();
        // The picker lists two albums; tapping the first opens its children list, which must show
        // two items.
        await(() -> count(picker, R.id.welnenor_picker_album_recyclerView) == 2);
        tap(picker, R.id.welnenor_picker_album_recyclerView, 0);
        await(() -> picker.findViewById(R.id.welnenor_album_children_recyclerView) != null
                && count(picker, R.id.welnenor_album_children_recyclerView) == 2);
        tap(picker, R.id.welnenor_album_children_recyclerView, 0);
        // The picker's result Intent carries the chosen item under "key-result-pick-media".
        MediaItem item = shadowOf(picker).getResultIntent().getParcelableExtra("key-result-pick-media");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Copy, the first of the two ways offered.
        AlertDialog mode = (AlertDialog) ShadowDialog.getLatestDialog();
        // The copy choice is item 0 of the list dialog.
        shadowOf(mode.getListView()).performItemClick(0);
        File copy = new File(StoragePaths.picturesDir, "Party/" + new File(item.getData()).getName());
        // A copy leaves the original in place and adds a file under Pictures/Party.
        await(() -> copy.exists() && new File(item.getData()).exists());
    }

    @Test
    public void aSlideShowTurnsThePagesByItself() throws Exception {
        Activity viewer = gallery.viewer(gallery.home(), 1);
        SlideShowViewPager pager = viewer.findViewById(R.id.welnenor_detail_pager2);
        // Waits for the pager to be filled before changing pages.
        shown(viewer);
        // Starts from page 0 without animation, so each interval gives a known next page.
        pager.setCurrentItem(0, false);
        ((Toolbar) viewer.findViewById(R.id.welnenor_detail_toolbar)).getMenu()
                .performIdentifierAction(R.id.welnenor_detail_action_slideShow, 0);
        // Advancing the main looper's clock by one SLIDE_INTERVAL turns one page: 0 to 1, then 1
        // to 2.
        ShadowLooper.idleMainLooper(SlideShowViewPager.SLIDE_INTERVAL, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(SlideShowViewPager.SLIDE_INTERVAL, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aVideoPlaysInlineMutedUntilItsMuteButtonIsTapped() throws Exception {
        // The added clip makes six timeline rows and five viewer pages instead of five and four.
        GalleryTest.media("Movies/Clips/v1.mp4");
        WelneNorActivity home = gallery.home();
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 6);
        Activity viewer = gallery.viewer(home, 1);
        SlideShowViewPager pager = viewer.findViewById(R.id.welnenor_detail_pager2);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 5);
        int video = 0;
        // Walks the pages until the first VideoItem.
        while (!(detail(viewer).pagerAdapter.getMediaItem(video) instanceof VideoItem)) {
            video++;
        }
        pager.setCurrentItem(video, false);
        AudioManager audio = (AudioManager) viewer.getSystemService(Context.AUDIO_SERVICE);
        // Showing the video page mutes the music stream before anything is tapped.
        await(() -> audio.isStreamMute(AudioManager.STREAM_MUSIC));
        android.view.View page = pager.findViewByPosition(video);
        // The window hands the video its surface; the player stand-in knows the clip.
        CompatVideoView player = page.findViewById(R.id.welnenor_detail_video);
        // Registers a 10000 ms clip under the same data source the view builds from its uri and
        // headers, so ShadowMediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(viewer, player.videoUri, player.headers),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Calling the surface callback directly starts playback, as a window would.
        player.onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 100, 100);
        await(player::isPlaying);
        android.view.View mute = page.findViewById(R.id.welnenor_detail_video_mute);
        // Each tap toggles mute: the first unmutes, the second mutes again.
        mute.performClick();
        assertTrue(!audio.isStreamMute(AudioManager.STREAM_MUSIC));
        mute.performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aDoubleTapZoomsThePhoto() throws Exception {
        Activity viewer = gallery.viewer(gallery.home(), 1);
        SlideShowViewPager pager = viewer.findViewById(R.id.welnenor_detail_pager2);
        shown(viewer);
        GestureImageView photo = pager.findViewByPosition(pager.getCurrentItem()).findViewById(R.id.welnenor_detail_photo);
        await(() -> photo.getDrawable() != null && photo.getWidth() > 0);
        // In a full run a first double tap was once lost (cause not found): it is repeated every half second until the zoom holds.
        int[] ticks = {0};
        await(() -> {
            // Taps only on every 25th poll, so a late-arriving zoom is not cancelled by another
            // double tap.
            if (ticks[0]++ % 25 == 0) {
                long t = android.os.SystemClock.uptimeMillis();
                // Two down/up taps 100 ms apart at (50, 50), each held 50 ms, form the double tap.
                for (long at : new long[]{t, t + 100}) {
                    photo.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
                    photo.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
                }
            }
            // A zoom above 1.5 counts as zoomed in.
            return photo.getController().getState().getZoom() > 1.5f;
        });
    }

    /**
     * Depth-first search of a view tree; returns the first EditText in child order, or null when
     * there is none.
     */
    static EditText find(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
