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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.grid.edit.CameraFolder;
import app.util2.CameraFileUtils;
import host.media.MediaStoreProvider;
import kx.photo.editor.effect.activity.HomeActivity;
import kx.photo.editor.effect.activity.ThemeSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(HomeActivity.getRequiredPermissions());
    }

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

        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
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
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_home_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        new File(home.capturePath).createNewFile(); // what the camera app writes
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(), HomeActivity.getImageUri(home));
    }

    @Test
    public void tapOnTheNewestPictureOpensIt() throws Exception {
        grantAll();
        File picture = savePicture("ACMEPIX_20240101_120000.jpg");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        long now = SystemClock.uptimeMillis();
        home.findViewById(R.id.iv_home_latest).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        home.findViewById(R.id.iv_home_latest).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 12, 11, 0));

        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(android.net.Uri.fromFile(picture), view.getData());
    }

    @Test
    public void selectionModeDeletesTheCheckedPictures() throws Exception {
        grantAll();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File kept = savePicture("ACMEPIX_20240101_120000.jpg");
        File deleted = savePicture("ACMEPIX_20240101_120001.jpg");
        assertNotNull(MediaStoreProvider.scanFile(RuntimeEnvironment.getApplication(), deleted));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.btn_home_pictures).performClick();
        ListView list = (ListView) HomeActivity.selectionFragmentOf(home).getView();
        list.setItemChecked(HomeActivity.selectionFragmentOf(home).pictures.indexOf(deleted), true);
        home.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);

        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        assertNull(home.actionMode);
        assertNull(CameraFileUtils.queryImageId(home, deleted.getAbsolutePath()));
    }

    @Test
    public void homeOpensTheThemesAndTheirCloseButtonLeaves() {
        grantAll();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_home_theme).performClick();
        ThemeSettingActivity themes = Robolectric.buildActivity(ThemeSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        themes.findViewById(R.id.iv_theme_close).performClick();
        assertTrue(themes.isFinishing());
    }
}
