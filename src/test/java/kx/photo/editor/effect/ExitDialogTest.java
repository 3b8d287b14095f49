/*
 * Opens the gallery activity in the app's own mode, presses back, and works the rating dialog that
 * AdHelper then shows. With a store package installed, a 3-star pick stores APP_RATE and keeps the
 * dialog open. A later 5-star pick closes the dialog and starts ACTION_VIEW on the market details
 * uri for this package. Ticking don't-show-again and cancelling finishes the activity, and a fresh
 * start's back press finishes it at once. start clears the static instances each time, so a second
 * start in one test initializes everything again.
 */
package kx.photo.editor.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenvaro.lib.welnenor.WelneNor;
import com.fenvaro.lib.welnenor.activitys.WelneNorActivity;

import app.core.AdHelper;
import app.gallery.data.DataRepository;
import app.gallery.data.MediaStoreSynchro;
import host.media.MediaStoreProvider;

/** The exit dialog that the gallery's back key opens (AdHelper.showBackAd). */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * Registers the package as installed and gives it a launcher activity, so both an
     * installed-package lookup and a launcher query limited to it find something.
     */
    static void installStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.android.vending";
        launcher.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.vending"), launcher);
    }

    @After
    public void forgetTheGallerysAppList() {
        // The gallery in app mode hands AdHelper its own app list (AdHelper.loadAppList); the
        // gift list of later tests is the default one.
        AdHelper.netMusicListener = null;
        // Restores the default list name that later tests expect.
        AdHelper.netMusicXmlName = "V2/PhotoAppList.xml";
    }

    /** The gallery in the app's own mode (the home screen's gallery entry), storage granted. */
    static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers MediaStoreProvider under the media authority, so the gallery's media store
        // queries get answers here.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The instances and the initialized flag are cleared so that initialize, and the
        // repositories, start afresh rather than reusing those of an earlier start.
        DataRepository.instance = null;
        MediaStoreSynchro.instance = null;
        WelneNor.initialized = false;
        WelneNor.initialize(app);
        return Robolectric.buildActivity(WelneNorActivity.class, new Intent("welnenor.intent.action.APP")).setup().get();
    }

    @Test
    public void lowRatingIsKeptAndHighRatingOpensTheStorePage() {
        installStore();
        Activity activity = start();
        activity.onBackPressed();
        Dialog dialog = AdHelper.getRateDialog();

        // A low rating records APP_RATE but starts no activity, and the dialog stays open for
        // another pick.
        dialog.findViewById(R.id.rate_star_img3).performClick();
        assertEquals(3, AdHelper.getStarCount());
        assertTrue(dialog.isShowing());
        assertTrue(AdHelper.getPreferences().getBoolean("APP_RATE", false));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Five stars close the dialog and start a view of this package's market details page.
        dialog.findViewById(R.id.rate_star_img5).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void leavingClosesTheActivityAndDontShowAgainIsKept() {
        Activity activity = start();
        activity.onBackPressed();
        Dialog dialog = AdHelper.getRateDialog();
        // Don't-show-again is ticked before cancel, so it is set when the dialog is dismissed.
        dialog.findViewById(R.id.noshowagain_layout).performClick();
        dialog.findViewById(R.id.cancel_rate).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        Activity next = start();
        // With new instances and a new activity, the first back press finishes at once, so the
        // choice outlived the first activity.
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }
}
