/*
 * Robolectric tests drive the picker activities the way a host screen would. setUp registers a
 * media provider, seeds it with four entries (two under DCIM/Camera, two under Movies/Clips),
 * resets the library singletons, grants storage and initializes WelneNor, then builds a plain
 * calling activity. launch sends a request through WelneNor.Builder, reads back the intent the
 * caller started, checks which activity it names and sets that activity up. Each test then polls
 * list counts with await, taps rows with tap, and reads the result code, the result intent or the
 * next started activity from the Robolectric shadow.
 */
package com.fenvaro.lib.welnenor;

import static com.fenvaro.lib.welnenor.GalleryTest.STORAGE;
import static com.fenvaro.lib.welnenor.GalleryTest.await;
import static com.fenvaro.lib.welnenor.GalleryTest.count;
import static com.fenvaro.lib.welnenor.GalleryTest.media;
import static com.fenvaro.lib.welnenor.GalleryTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorGridEditorPickerActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorVideoEditPickerActivity;
import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import app.gallery.data.DataRepository;
import app.gallery.data.MediaStoreSynchro;
import app.gallery.listeners.VideoEditTouchCallback;
import host.media.MediaStoreProvider;
import kx.photo.editor.effect.R;

/** The pickers as another screen uses them: a WelneNor.Launcher started from a calling activity. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Caller for every launch; its shadow records each intent it starts for a result, which launch
     * reads back.
     */
    Activity caller;

    @Before
    public void setUp() throws Exception {
        // Registered under the "media" authority before the media calls below, so the seeded rows
        // land in this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        media("DCIM/Camera/p1.jpg");
        media("DCIM/Camera/p2.jpg");
        media("Movies/Clips/v1.mp4");
        media("Movies/Clips/v2.mp4");
        // Cleared together with the initialized flag so nothing from an earlier test carries over
        // and the initialize call below runs again against this test's provider.
        DataRepository.instance = null;
        MediaStoreSynchro.instance = null;
        WelneNor.initialized = false;
        // Granted before initialize and before any picker is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        WelneNor.initialize(RuntimeEnvironment.getApplication());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the launcher as a caller would and builds the activity it asked for. */
    <T extends Activity> ActivityController<T> launch(Class<T> type, String action, int mediaType) {
        // The action is the prefix plus the test's suffix, e.g. "ALBUM-PICK" gives
        // "welnenor.intent.action.ALBUM-PICK".
        WelneNor.Builder builder = new WelneNor.Builder(caller, "welnenor.intent.action." + action);
        builder.setRequestCode(7);
        builder.setMediaType(mediaType);
        builder.build().start();
        // With a request code set, start goes out as a start-for-result, so it is taken from that
        // queue; the assert below checks that the action resolved to the expected activity class.
        Intent sent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), sent.getComponent().getClassName());
        // setup runs the activity through create, start and resume with the captured intent, so
        // its extras reach it as sent.
        return Robolectric.buildActivity(type, sent).setup();
    }

    @Test
    public void albumPickReturnsTheAlbumAndMediaPickTheItem() throws Exception {
        // Album, media and URI picks run in turn, each with media type 0. All three tap album row
        // 0, so the later picks draw from the album returned here.
        Activity picker = launch(WelneNorPickerActivity.class, "ALBUM-PICK", 0).get();
        await(() -> count(picker, R.id.welnenor_picker_album_recyclerView) == 2);
        tap(picker, R.id.welnenor_picker_album_recyclerView, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        AlbumItem album = shadowOf(picker).getResultIntent().getParcelableExtra("key-result-pick-album");
        // The tapped album holds the two seeded files of one folder, whichever count each falls
        // under.
        assertEquals(2, album.getPrimaryCount() + album.getSecondaryCount());

        Activity mediaPicker = launch(WelneNorPickerActivity.class, "MEDIA-PICK", 0).get();
        await(() -> count(mediaPicker, R.id.welnenor_picker_album_recyclerView) == 2);
        tap(mediaPicker, R.id.welnenor_picker_album_recyclerView, 0);
        // The children list exists only after an album is tapped, so the null check runs before
        // counting its rows.
        await(() -> mediaPicker.findViewById(R.id.welnenor_album_children_recyclerView) != null
                && count(mediaPicker, R.id.welnenor_album_children_recyclerView) == 2);
        tap(mediaPicker, R.id.welnenor_album_children_recyclerView, 1);
        MediaItem item = shadowOf(mediaPicker).getResultIntent().getParcelableExtra("key-result-pick-media");
        // Checks that the picked file lies inside the folder of the album returned by the first
        // pick.
        assertTrue(item.getData().contains("/" + album.getBucketName() + "/"));

        Activity uriPicker = launch(WelneNorPickerActivity.class, "URI-PICK", 0).get();
        await(() -> count(uriPicker, R.id.welnenor_picker_album_recyclerView) == 2);
        tap(uriPicker, R.id.welnenor_picker_album_recyclerView, 0);
        await(() -> uriPicker.findViewById(R.id.welnenor_album_children_recyclerView) != null
                && count(uriPicker, R.id.welnenor_album_children_recyclerView) == 2);
        tap(uriPicker, R.id.welnenor_album_children_recyclerView, 1);
        // The URI pick returns through the intent's data, not an extra. It taps the same album and
        // row as the media pick, so it must equal that item's display URI.
        assertEquals(item.getDisplayUri(), shadowOf(uriPicker).getResultIntent().getData());
    }

    @Test
    public void multiPickReturnsTheChosenUrisOnceTwoArePicked() throws Exception {
        // Multi pick with media type 1 returns a list of URIs only after two items are chosen.
        Activity picker = launch(WelneNorGridEditorPickerActivity.class, "MULTI-PICK", 1).get();
        // Nothing picked: Next is off.
        assertTrue(!picker.findViewById(R.id.welnenor_multi_next).isEnabled());
        await(() -> count(picker, R.id.welnenor_album_recycler_view) >= 1);
        tap(picker, R.id.welnenor_album_recycler_view, 0);
        await(() -> picker.findViewById(R.id.welnenor_album_children_recyclerView) != null
                && count(picker, R.id.welnenor_album_children_recyclerView) == 2);
        tap(picker, R.id.welnenor_album_children_recyclerView, 0);
        // Each child tap adds one entry to the picked-items strip. At one entry Next is still off.
        await(() -> count(picker, R.id.welnenor_grid_picker_list) == 1);
        assertTrue(!picker.findViewById(R.id.welnenor_multi_next).isEnabled());
        tap(picker, R.id.welnenor_album_children_recyclerView, 1);
        await(() -> count(picker, R.id.welnenor_grid_picker_list) == 2);
        picker.findViewById(R.id.welnenor_multi_next).performClick();

        // Next finishes with RESULT_OK and the chosen URIs under "result_multi_pick".
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Uri> uris = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("result_multi_pick");
        assertEquals(2, uris.size());
    }

    @Test
    public void collagePicksPhotosIntoTheCollageEditor() throws Exception {
        // Same selection steps as the multi pick, but Next opens the grid editor instead of
        // returning a result.
        Activity picker = launch(WelneNorGridEditorPickerActivity.class, "COLLAGE", 1).get();
        await(() -> count(picker, R.id.welnenor_album_recycler_view) >= 1);
        tap(picker, R.id.welnenor_album_recycler_view, 0);
        await(() -> picker.findViewById(R.id.welnenor_album_children_recyclerView) != null
                && count(picker, R.id.welnenor_album_children_recyclerView) == 2);
        tap(picker, R.id.welnenor_album_children_recyclerView, 0);
        tap(picker, R.id.welnenor_album_children_recyclerView, 1);
        await(() -> count(picker, R.id.welnenor_grid_picker_list) == 2);
        picker.findViewById(R.id.welnenor_multi_next).performClick();

        // The editor is started normally, not for a result, so it is read from the plain started
        // queue.
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(SimpleGridEditActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<Uri> uris = editor.getParcelableArrayListExtra("result_multi_pick");
        assertEquals(2, uris.size());
    }

    @Test
    public void videoEditOpensFromAnIntentWithoutExtras() throws Exception {
        // The intent names the class directly and carries none of the builder's extras; the clip
        // list must still fill.
        Activity picker = Robolectric.buildActivity(WelneNorVideoEditPickerActivity.class,
                new Intent(caller, WelneNorVideoEditPickerActivity.class)).setup().get();
        await(() -> count(picker, R.id.welnenor_sort_recycler_view) > 0);
    }

    @Test
    public void videoEditShowsOneClipGridAfterTwoRecreations() throws Exception {
        // Media type 2 for clips. The two recreations test that each rebuild does not stack
        // another clip grid into the single layout, which must end with exactly one child.
        ActivityController<WelneNorVideoEditPickerActivity> controller = launch(WelneNorVideoEditPickerActivity.class, "VIDEO-EDIT", 2);
        controller.recreate();
        controller.recreate();
        android.view.ViewGroup single = controller.get().findViewById(R.id.welnenor_video_picker_single_layout);
        assertEquals(1, single.getChildCount());
    }

    @Test
    public void videoEditListsAClipAddedAfterTheAppCameBackToTheFront() throws Exception {
        ActivityController<WelneNorVideoEditPickerActivity> controller = launch(WelneNorVideoEditPickerActivity.class, "VIDEO-EDIT", 2);
        WelneNorVideoEditPickerActivity picker = controller.get();
        await(() -> count(picker, R.id.welnenor_sort_recycler_view) == 2);
        // A full background and foreground cycle comes before the third clip is inserted, so the
        // list must pick up the change after resuming: two rows become three.
        controller.pause().stop().restart().start().resume();
        media("Movies/Clips/v3.mp4");
        await(() -> count(picker, R.id.welnenor_sort_recycler_view) == 3);
    }

    @Test
    public void videoEditReturnsTheChosenClipsInStripOrderAfterARecreation() throws Exception {
        // Recreated before any selection, so selecting, reordering and returning all run on the
        // rebuilt activity.
        ActivityController<WelneNorVideoEditPickerActivity> controller = launch(WelneNorVideoEditPickerActivity.class, "VIDEO-EDIT", 2);
        controller.recreate();
        WelneNorVideoEditPickerActivity picker = controller.get();
        assertTrue(!picker.findViewById(R.id.welnenor_multi_next).isEnabled());
        await(() -> count(picker, R.id.welnenor_sort_recycler_view) == 2);
        tap(picker, R.id.welnenor_sort_recycler_view, 0);
        tap(picker, R.id.welnenor_sort_recycler_view, 1);
        await(() -> count(picker, R.id.welnenor_grid_picker_list) == 2);
        // Snapshot of the strip before the move: [A, B], with A the clip tapped first.
        ArrayList<MediaItem> strip = new ArrayList<>(WelneNorVideoEditPickerActivity.getAdapter(picker).getItems());
        // A drag of the first clip over the second, as ItemTouchHelper reports it.
        RecyclerView list = picker.findViewById(R.id.welnenor_grid_picker_list);
        // The move turns the strip into [B, A]; the tap at position 1 then removes A, leaving [B].
        new VideoEditTouchCallback(picker).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // A strip item tapped leaves the selection: the second, which is the first clip now.
        tap(picker, R.id.welnenor_grid_picker_list, 1);
        await(() -> count(picker, R.id.welnenor_grid_picker_list) == 1);
        picker.findViewById(R.id.welnenor_multi_next).performClick();

        // The result carries file paths as strings rather than URIs, so it is compared with
        // getData of the remaining clip.
        ArrayList<String> clips = shadowOf(picker).getResultIntent()
                .getStringArrayListExtra(WelneNorVideoEditPickerActivity.KEY_OUTPUT_URIS);
        // B is strip.get(1), so a result listing only that path shows the removal followed the
        // reordered strip.
        assertEquals(Arrays.asList(strip.get(1).getData()), clips);
    }
}
