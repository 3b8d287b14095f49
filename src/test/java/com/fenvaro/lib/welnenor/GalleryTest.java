package com.fenvaro.lib.welnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.fenvaro.lib.welnenor.activitys.PermissionActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.core.AdHelper;
import app.gallery.data.DataRepository;
import app.gallery.data.MediaStoreSynchro;
import app.gallery.util.StoragePaths;
import host.media.MediaStoreProvider;
import kx.photo.editor.effect.R;

/** The gallery's screens as a user reaches them, over the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Application app;

    static File media(String path) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[32]);
        }
        MediaStoreProvider.scanFile(RuntimeEnvironment.getApplication(), f);
        return f;
    }

    /** Runs the main looper until the condition holds (the data layer works on its own threads). */
    static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        media("DCIM/Camera/p1.jpg");
        media("DCIM/Camera/p2.jpg");
        media("Pictures/Trips/t1.jpg");
        media("Pictures/Trips/t2.jpg");
        DataRepository.instance = null;
        MediaStoreSynchro.instance = null;
        WelneNor.initialized = false;
    }

    static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void grantedPermissionOpensTheGalleryHomeWithTheTimelineAndBackShowsTheExitDialog() throws Exception {
        Activity permission = Robolectric.buildActivity(PermissionActivity.class,
                new Intent("welnenor.intent.action.APP")).setup().get();
        assertEquals(1, shadowOf(permission).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(STORAGE);
        permission.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(permission).getNextStartedActivity();
        assertEquals(WelneNorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(permission.isFinishing());

        WelneNorActivity home = Robolectric.buildActivity(WelneNorActivity.class, next).setup().get();
        // Four photos of one day: a day header and four cells.
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 5);

        home.onBackPressed();
        assertTrue(AdHelper.getRateDialog().isShowing());
    }

    WelneNorActivity home() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        WelneNor.initialize(app);
        return Robolectric.buildActivity(WelneNorActivity.class, new Intent("welnenor.intent.action.Default")).setup().get();
    }

    static void tap(Activity activity, int listId, int position) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAlbumOpensItsContents() throws Exception {
        WelneNorActivity home = home();
        await(() -> count(home, R.id.welnenor_album_recycler_view) == 2);
        tap(home, R.id.welnenor_album_recycler_view, 0);
        await(() -> home.findViewById(R.id.welnenor_album_children_recyclerView) != null
                && count(home, R.id.welnenor_album_children_recyclerView) == 2);
    }

    @Test
    public void theViewerSwipesAndDeletesToTheRecycleBin() throws Exception {
        WelneNorActivity home = home();
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 5);
        tap(home, R.id.welnenor_timeline_recyclerView, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(WelneNorDetailActivity.class, open).setup().get();
        com.fenvaro.lib.welnenor.widget.SlideShowViewPager pager = viewer.findViewById(R.id.welnenor_detail_pager2);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 4);
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals("2/4", ((android.widget.TextView) viewer.findViewById(R.id.welnenor_detail_page_text)).getText().toString());

        viewer.findViewById(R.id.welnenor_detail_delete).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        File bin = new File(StoragePaths.recycleBinDir);
        await(() -> bin.list() != null && bin.list().length == 1);
        await(() -> pager.getAdapter().getItemCount() == 3);
    }
}
