/*
 * Robolectric tests open the grid collage editor with the picker's multi-pick extra and drive it
 * through touches, popup entries, dialogs, menu items and returned activity results. open starts
 * the activity, and awaitGrid, which open calls, steps the main looper until the grid has laid out
 * one cell per uri; every test needs that before it touches a cell. The checks read the editor's
 * selectedUris, the grid's layoutSet cells, image matrices, started intents and result data. The
 * save tests use native graphics and register a provider under the media store authority that
 * records inserted image rows, so the saved file can be matched to its row and to the returned
 * uri.
 */
package com.fenvaro.lib.grid.simple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.grid.edit.CameraFolder;
import app.grid.edit.GridEditView;
import app.photo.grid.edit.core.R;

@RunWith(RobolectricTestRunner.class)
public class SimpleGridEditActivityTest {
    /**
     * Four distinct file uris serve as the photos; tests compare the order of selectedUris against
     * them.
     */
    private static final Uri A = Uri.parse("file:///sdcard/a.jpg"), B = Uri.parse("file:///sdcard/b.jpg"),
            C = Uri.parse("file:///sdcard/c.jpg"), D = Uri.parse("file:///sdcard/d.jpg");

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void bindSaveService() {
        // What binding SaveService hands back on a device.
        SaveService service = Robolectric.buildService(SaveService.class).create().get();
        // Before each test, SaveService's binder is registered for its component name. A
        // bindService call from the activity then connects in process to a created service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SaveService.class), service.onBind(null));
    }

    /** Starts the editor with the extras the picker sends, and waits until the cells are laid out. */
    private SimpleGridEditActivity open(Intent intent, Uri... uris) throws Exception {
        // Setting the class here lets callers pass an Intent that carries only extras, such as
        // intent-picker.
        intent.setClass(app, SimpleGridEditActivity.class);
        intent.putParcelableArrayListExtra("result_multi_pick", new ArrayList<>(Arrays.asList(uris)));
        SimpleGridEditActivity activity = Robolectric.buildActivity(SimpleGridEditActivity.class, intent).setup().get();
        awaitGrid(activity, uris.length);
        return activity;
    }

    private static void awaitGrid(SimpleGridEditActivity activity, int cells) throws Exception {
        // Needs three things: a layout chosen, exactly `cells` children, and a nonzero width on
        // the last child. A width shows the grid has been laid out, not just filled with children.
        waitUntil(() -> activity.gridView.layoutSet != null && activity.gridView.getChildCount() == cells
                && activity.gridView.getChildAt(cells - 1).getWidth() > 0);
    }

    private static void waitUntil(BooleanSupplier done) throws Exception {
        // Up to 1500 rounds; each sleeps 10 ms of wall time and advances the main looper clock by
        // 20 ms, so both background threads and delayed messages move on. A condition that never
        // holds fails the assertTrue.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static void tap(View cell) {
        // DOWN and UP share one timestamp and the point (5, 5) inside the cell, which makes a tap
        // with no movement.
        long t = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Taps a cell and then one entry of its popup (text1 edit, text2 replace, text3 swap, text4 delete). */
    private static void popupAction(SimpleGridEditActivity activity, int cell, int entry) {
        GridEditView grid = activity.gridView;
        tap(grid.getChildAt(cell));
        // The popup only exists after the tap, so it is read from the grid afterwards. Idling then
        // runs whatever work the chosen entry queued on the main looper.
        grid.popupWindow.getContentView().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithOneCellPerPhotoAndSwitchesLayout() throws Exception {
        SimpleGridEditActivity activity = open(new Intent(), A, B, C);
        GridEditView grid = activity.gridView;
        assertEquals(3, grid.getChildCount());
        // First layout: rows, one under the other.
        assertTrue(grid.getChildAt(0).getBottom() <= grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(1).getBottom() <= grid.getChildAt(2).getTop());

        // icon_2 switches the layout. Cell 0 left of cell 1 means they sit side by side, and cell
        // 2 sharing cell 0's top puts all three in one row.
        activity.findViewById(R.id.icon_2).performClick();
        waitUntil(() -> grid.getChildAt(0).getRight() <= grid.getChildAt(1).getLeft());
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
    }

    @Test
    public void twoFingerTurnRotatesThePhotoByTheAngleTurned() throws Exception {
        SimpleGridEditActivity activity = open(new Intent(), A, B);
        GridEditView grid = activity.gridView;
        ImageView cell = (ImageView) grid.getChildAt(0);
        // A 40x30 bitmap gives the ImageView a drawable, so there is something for the gestures to
        // transform.
        cell.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Second finger level with the first, then turned 45 degrees about it (same span, so no zoom).
        grid.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 10));
        // The second finger moves from (110, 10) to (80.71, 80.71). Its distance from (10, 10)
        // stays 100, since 70.71 x sqrt 2 is about 100. Its angle goes from 0 to 45 degrees with y
        // pointing down.
        grid.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 10 + 70.7107f, 10 + 70.7107f));

        float[] m = new float[9];
        cell.getImageMatrix().getValues(m);
        // For rotation θ at scale s, MSCALE_X is s·cos θ and MSKEW_Y is s·sin θ, so atan2 gives θ
        // whatever the scale. The tolerance is half a degree.
        assertEquals(45.0, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.5);
    }

    @Test
    public void twoFingerTurnFromOneAboveTheOtherRotatesThePhoto() throws Exception {
        SimpleGridEditActivity activity = open(new Intent(), A, B);
        GridEditView grid = activity.gridView;
        ImageView cell = (ImageView) grid.getChildAt(0);
        cell.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Second finger straight below the first, then turned 45 degrees back about it.
        grid.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 110));
        // From (10, 110), at 90 degrees, to (80.71, 80.71), at 45 degrees, at the same distance of
        // 100, which is a turn of -45 degrees.
        grid.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 10 + 70.7107f, 10 + 70.7107f));

        float[] m = new float[9];
        cell.getImageMatrix().getValues(m);
        assertEquals(-45.0, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.5);
    }

    @Test
    public void oneFingerPansAndSpreadingTwoZoomsThePhoto() throws Exception {
        SimpleGridEditActivity activity = open(new Intent(), A, B);
        GridEditView grid = activity.gridView;
        ImageView cell = (ImageView) grid.getChildAt(0);
        cell.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        float[] before = new float[9];
        cell.getImageMatrix().getValues(before);

        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // One finger moving from (10, 10) to (40, 30) must shift the translation by 30 and 20.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 30, 0));
        float[] m = new float[9];
        cell.getImageMatrix().getValues(m);
        assertEquals(before[Matrix.MTRANS_X] + 30, m[Matrix.MTRANS_X], 0.5);
        assertEquals(before[Matrix.MTRANS_Y] + 20, m[Matrix.MTRANS_Y], 0.5);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 30, 0));

        // Two fingers 300 apart, spread to 600; the pinch counts from the first move (400 apart): 1.5 times.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        grid.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 310, 10));
        // Moves at x2 = 410, 510 and 610 put the spans from the fixed finger at x 10 at 400, 500
        // and 600.
        for (int x2 = 410; x2 <= 610; x2 += 100) {
            grid.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, x2, 10));
        }
        cell.getImageMatrix().getValues(m);
        assertEquals(1.5 * before[Matrix.MSCALE_X], m[Matrix.MSCALE_X], 0.01);
    }

    private static MotionEvent twoFingers(long t, int action, float x2, float y2) {
        // Only pointer 1's id is set to 1; pointer 0 keeps the default id 0.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 10;
        coords[0].y = 10;
        coords[1].x = x2;
        coords[1].y = y2;
        // Two pointers: pointer 0 is fixed at (10, 10) and pointer 1 is at the given point. Meta
        // and button state are 0, x and y precision are 1, and device, edge flags, source and
        // flags are 0.
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void swapExchangesTwoCellsPhotos() throws Exception {
        SimpleGridEditActivity activity = open(new Intent(), A, B, C);
        popupAction(activity, 0, R.id.text3);
        // While the swap waits for its second cell, the bottom tip is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_tip).getVisibility());

        tap(activity.gridView.getChildAt(2));
        // Swapping cell 0 with cell 2 of A, B, C gives C, B, A, and the tip is hidden again.
        assertEquals(Arrays.asList(C, B, A), activity.selectedUris);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_tip).getVisibility());
    }

    @Test
    public void removeTakesOutTheTappedPhotoAfterAnEarlierRemoval() throws Exception {
        SimpleGridEditActivity activity = open(new Intent(), A, B, C, D);
        // Removing cell 0 turns A, B, C, D into B, C, D.
        popupAction(activity, 0, R.id.text4);
        // Cell indexes follow the layout after removal, so the grid must settle at three cells
        // before the next tap.
        awaitGrid(activity, 3);
        // Cell 1 is now C, which leaves B, D.
        popupAction(activity, 1, R.id.text4);
        awaitGrid(activity, 2);
        assertEquals(Arrays.asList(B, D), activity.selectedUris);
    }

    @Test
    public void removingBelowTwoPhotosAsksAndCancelUndoesInPlace() throws Exception {
        SimpleGridEditActivity activity = open(new Intent(), A, B);
        // The cells are copied before removal so the cancel check can compare them, in order and
        // by equals, with the cells afterwards.
        Object[] cellsBefore = activity.gridView.layoutSet.cells.toArray();
        popupAction(activity, 0, R.id.text4);
        // Removing from two photos applies at once, leaving B, and then brings up a prompt.
        assertEquals(Arrays.asList(B), activity.selectedUris);

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button undoes the removal: A and B come back in their old places with the
        // same cells, and the activity does not finish.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(A, B), activity.selectedUris);
        assertArrayEquals(cellsBefore, activity.gridView.layoutSet.cells.toArray());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void replacePicksThroughTheCallersPickerIntent() throws Exception {
        // Under "intent-picker" the caller passes an ACTION_PICK intent for images, which the
        // replace entry must launch.
        Intent intent = new Intent().putExtra("intent-picker", new Intent(Intent.ACTION_PICK).setType("image/*"));
        SimpleGridEditActivity activity = open(intent, A, B);
        popupAction(activity, 1, R.id.text2);

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker answers with C for cell 1, so B is replaced, giving A, C.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(C));
        assertEquals(Arrays.asList(A, C), activity.selectedUris);
        // Only edited images go to the history.
        assertFalse(app.getSharedPreferences("uri_history", 0).contains("uris"));
    }

    @Test
    public void editOpensTheExternalEditorAndTakesItsResult() throws Exception {
        ResolveInfo editor = new ResolveInfo();
        editor.activityInfo = new ActivityInfo();
        editor.activityInfo.packageName = "some.editor";
        editor.activityInfo.name = "some.editor.Edit";
        // Registers an activity that resolves ACTION_EDIT on A as an image, so the edit entry
        // finds an editor to start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_EDIT).setDataAndType(A, "image/*"), editor);
        SimpleGridEditActivity activity = open(new Intent(), A, B);
        popupAction(activity, 0, R.id.text1);

        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_EDIT, edit.intent.getAction());
        assertEquals(A, edit.intent.getData());
        // The editor's result D replaces A in cell 0, and D's string is added to the "uris" set in
        // the uri_history preferences.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().setData(D));
        assertEquals(Arrays.asList(D, B), activity.selectedUris);
        assertTrue(app.getSharedPreferences("uri_history", 0).getStringSet("uris", null).contains(D.toString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesAJpegToTheCameraFolderAndReturnsItsUri() throws Exception {
        // The provider must be registered before the activity opens, so the save's insert reaches
        // it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        SimpleGridEditActivity activity = open(new Intent(), A, B);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The activity finishing marks the end of the save.
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // CameraFolder.getCameraPath() gives the folder the JPEG is written to; exactly one file
        // must be there.
        File[] files = new File(CameraFolder.getCameraPath()).listFiles();
        assertEquals(1, files.length);
        assertEquals(files[0].getPath(), MediaStoreProvider.images.get(0).getAsString(MediaStore.Images.Media.DATA));
        assertEquals(files[0].length(), (long) MediaStoreProvider.images.get(0).getAsLong(MediaStore.Images.Media.SIZE));
        // The provider hands out ids from its row count, so the first insert gets id 1.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                shadowOf(activity).getResultIntent().getData());
        // The name is IMG_, then eight digits, an underscore, six digits and .jpg.
        assertTrue(files[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        try (FileInputStream in = new FileInputStream(files[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveIntoAFolderThatCannotBeWrittenAddsNoImage() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File notAFolder = new File(app.getFilesDir(), "plain-file");
        notAFolder.createNewFile();
        // The camera folder preference points beneath a plain file, so that folder cannot be
        // created.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_camera_storage_key", new File(notAFolder, "Camera").getPath()).commit();
        SimpleGridEditActivity activity = open(new Intent(), A, B);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        waitUntil(activity::isFinishing);

        assertTrue(MediaStoreProvider.images.isEmpty());
        // A result intent is still set, but it carries no uri, and no row was inserted.
        assertNull(shadowOf(activity).getResultIntent().getData());
    }

    /** The device's media store: keeps the image rows inserted. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so every provider instance shares the rows. onCreate clears them, and it runs
         * when a test registers the provider.
         */
        static final List<ContentValues> images = new ArrayList<>();

        @Override public boolean onCreate() { images.clear(); return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Only inserts into the external images uri are recorded; any other uri gets null.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return null;
            images.add(values);
            // The id is the list size after adding, so rows are numbered from 1.
            return ContentUris.withAppendedId(uri, images.size());
        }
        /**
         * The other operations do nothing and return null or 0.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void backAsksAndOkLeaves() throws Exception {
        SimpleGridEditActivity activity = open(new Intent(), A, B);
        // Back does not finish at once; it opens a confirmation dialog.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the finish queued by the dialog's OK button.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
