/*
 * Robolectric tests that drive HomeActivity through its storage permission prompt, the camera
 * entry, the newest-picture preview, picture deletion in selection mode and the themes screen.
 * Each test builds a fresh activity with buildActivity().setup(), presses views by id, and then
 * reads what the activity asked for or started from its shadow: the last permission request, the
 * next started activity or a result it received. Permission state lives on the shadowed
 * Application, so any grant must happen before the activity checks it. One test also clears the
 * gallery's static singletons so that it starts as a fresh install.
 */
package kx.photo.editor.effect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import com.fenvaro.lib.welnenor.WelneNor;
import com.fenvaro.lib.welnenor.activitys.WelneNorActivity;

import app.gallery.data.DataRepository;
import app.gallery.data.MediaStoreSynchro;
import app.grid.edit.CameraFolder;
import app.util2.CameraFileUtils;
import host.media.MediaStoreProvider;
import kx.photo.editor.effect.activity.HomeActivity;
import kx.photo.editor.effect.activity.ThemeSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Grants exactly the array HomeActivity.getRequiredPermissions returns. Tests call it before
     * building the activity so that they can go straight to the home buttons without passing the
     * permission dialog.
     */
    private static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(HomeActivity.getRequiredPermissions());
    }

    /**
     * Creates an empty file in the camera folder and creates the folder first if needed. If the
     * file already exists, createNewFile returns false and that result is ignored. Only the file's
     * path and name matter to the callers.
     */
    private static File savePicture(String name) throws Exception {
        File dir = new File(CameraFolder.getCameraPath());
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }

    @Test
    public void permissionDialogAsksThenSendsARefusedUserToSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(HomeActivity.getRequiredPermissions(), request.requestedPermissions);

        // The test delivers the system's answer itself, with one DENIED entry for each of the
        // three requested permissions.
        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this package through a "package:" URI, so the system opens
        // this app's own details page.
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void firstRunGrantAtTheHomePromptThenTheGalleryShowsTheDevicePhotos() throws Exception {
        // Registers MediaStoreProvider under the "media" authority before the files are written,
        // so that scanFile can index both 32-byte photos into it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (String name : new String[]{"DCIM/Camera/p1.jpg", "DCIM/Camera/p2.jpg"}) {
            File photo = new File(Environment.getExternalStorageDirectory(), name);
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[32]);
            }
            MediaStoreProvider.scanFile(RuntimeEnvironment.getApplication(), photo);
        }
        DataRepository.instance = null; // a fresh install: nothing granted, the gallery's data layer not set up
        MediaStoreSynchro.instance = null;
        // The gallery library's initialized flag is cleared as well, so that opening the gallery
        // sets it up again against the freshly indexed photos.
        WelneNor.initialized = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The grant must come before the result callback, so that checkSelfPermission agrees with
        // the GRANTED results the activity receives.
        grantAll();
        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(home).getNextStartedActivity(); // the system's prompt

        home.findViewById(R.id.btn_home_gallery).performClick();
        // The gallery intent that home started is used to build WelneNorActivity, so the gallery
        // runs with the same extras a real launch would carry.
        WelneNorActivity gallery = Robolectric.buildActivity(WelneNorActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView timeline = gallery.findViewById(R.id.welnenor_timeline_recyclerView);
        // Polls until the adapter holds 3 items. The loop is capped at 1500 rounds of a 20 ms
        // sleep plus 20 ms of main-looper time, which comes to about 30 s of sleeping at most. It
        // exits early once the count is reached.
        for (int i = 0; i < 1500 && (timeline.getAdapter() == null || timeline.getAdapter().getItemCount() != 3); i++) {
            Thread.sleep(20); // the data layer works on its own threads
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(3, timeline.getAdapter().getItemCount()); // a day header and the two photos
    }

    @Test
    public void aPartialStorageGrantAsksTheFullSet() {
        // Grants only READ_EXTERNAL_STORAGE. The request must still name the whole required array,
        // not just the missing permissions.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(HomeActivity.getRequiredPermissions(), request.requestedPermissions);
    }

    @Test
    public void cameraRefusedOffersTheSettingsPage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_home_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(102, shadowOf(home).getLastRequestedPermission().requestCode);

        home.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(home.isFinishing());
    }

    @Test
    public void cameraEntryTakesAPictureThatBecomesTheNewest() throws Exception {
        grantAll();
        // The provider must be registered so that the finished capture can be indexed and found as
        // the newest image.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Each test has its own storage; the class keeps the path of the first test that loaded it.
        CameraFileUtils.cameraPath = app.grid.edit.CameraFolder.getCameraPath();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_home_camera).performClick();
        // The capture goes out as a startActivityForResult with ACTION_IMAGE_CAPTURE and an
        // EXTRA_OUTPUT target.
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        new File(home.capturePath).createNewFile(); // what the camera app writes
        // The result comes back with RESULT_OK and null data, so the activity has to locate the
        // picture through its own capturePath and not through the returned intent.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The newest image URI must equal the EXTRA_OUTPUT URI that was handed to the camera.
        assertEquals(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(), HomeActivity.getImageUri(home));
    }

    @Test
    public void tapOnTheNewestPictureOpensIt() throws Exception {
        grantAll();
        File picture = savePicture("ACMEPIX_20240101_120000.jpg");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // A DOWN then UP pair, 50 ms apart and moved only (2, 1) pixels, which the test expects
        // the preview to read as a tap.
        long now = SystemClock.uptimeMillis();
        home.findViewById(R.id.iv_home_latest).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        home.findViewById(R.id.iv_home_latest).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 12, 11, 0));

        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer receives ACTION_VIEW with the file URI of the picture saved above.
        assertEquals(android.net.Uri.fromFile(picture), view.getData());
    }

    @Test
    public void selectionModeDeletesTheCheckedPictures() throws Exception {
        grantAll();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File kept = savePicture("ACMEPIX_20240101_120000.jpg");
        File deleted = savePicture("ACMEPIX_20240101_120001.jpg");
        // Only the picture to be deleted is scanned. The non-null id shows that a media row
        // exists, so the final check proves the delete removed it.
        assertNotNull(MediaStoreProvider.scanFile(RuntimeEnvironment.getApplication(), deleted));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.btn_home_pictures).performClick();
        ListView list = (ListView) HomeActivity.selectionFragmentOf(home).getView();
        // Checks the row at the file's index in the fragment's pictures list, which requires that
        // the list order matches the ListView rows.
        list.setItemChecked(HomeActivity.selectionFragmentOf(home).pictures.indexOf(deleted), true);
        // Runs the delete through the action mode's own menu item, as the toolbar button would.
        home.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);

        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        // A finished delete ends the action mode and clears the reference to it.
        assertNull(home.actionMode);
        assertNull(CameraFileUtils.queryImageId(home, deleted.getAbsolutePath()));
    }

    @Test
    public void homeOpensTheThemesAndTheirCloseButtonLeaves() {
        grantAll();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The themes intent started by home is used to build ThemeSettingActivity, and pressing
        // its close button must finish it.
        home.findViewById(R.id.btn_home_theme).performClick();
        ThemeSettingActivity themes = Robolectric.buildActivity(ThemeSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        themes.findViewById(R.id.iv_theme_close).performClick();
        assertTrue(themes.isFinishing());
    }
}
