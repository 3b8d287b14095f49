/*
 * Robolectric tests for the promotion layer, which reads its app list and banner from a
 * configurable base URL that these tests point at a local folder. pointConfigAt makes AsyncTask
 * work run inline and stores the folder's file URI as the promotion base, so config loads finish
 * before the assertions. One test checks the gift badge count, the gift list and its store link;
 * the other checks that the start dialog keeps the screen's width after its cover loads and links
 * to the store. The @After hook clears a static listener that one test leaves behind.
 */
package kx.photo.editor.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.fenvaro.android.xmlparser.GiftActivity;
import net.fenvaro.android.xmlparser.view.GiftBadgeActionView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import app.ads.promo.core.dialog.PromoDialog;
import app.core.AdHelper;
import app.welnenor.ui.MainFragment;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private static void pointConfigAt(File folder) {
        // Runs AsyncTask bodies synchronously on the caller's thread, so config parsing completes
        // inside the calls that trigger it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AdHelper.setContext(RuntimeEnvironment.getApplication());
        // apply() updates the in-memory preferences immediately, so AdHelper reads the new base
        // URL even before the disk write finishes.
        AdHelper.getPreferences().edit().putString("promotion_base_url", folder.toURI().toString()).apply();
    }

    @After
    public void forgetTheGallerysAppList() {
        // AdHelper holds this listener statically, so it is cleared to keep one test's gallery
        // from reaching the next test.
        AdHelper.netMusicListener = null;
    }

    @Test
    public void exampleConfigFillsTheGallerysGiftList() {
        ExitDialogTest.installStore();
        pointConfigAt(new File("stubs/promotion-config"));

        FragmentActivity gallery = (FragmentActivity) ExitDialogTest.start();
        ShadowLooper.idleMainLooper();
        GiftBadgeActionView badge = ((MainFragment) gallery.getSupportFragmentManager()
                .findFragmentById(R.id.welnenor_main_fragment_container)).giftBadgeView;
        // The example config yields two apps, so the badge shows "2" and the gift list has two
        // rows.
        assertEquals("2", badge.badgeView.getText().toString());
        assertEquals(View.VISIBLE, badge.badgeView.getVisibility());

        badge.performClick();
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        assertEquals(2, gifts.listView.getCount());
        gifts.listView.performItemClick(null, 1, 1);
        // The referrer is URL-encoded (%3D for '=', %26 for '&') and ends with this package name
        // and medium click_download.
        assertEquals("market://details?id=com.example.notes&referrer=utm_source%3Dexamplesoft_Promotion_"
                + gallery.getPackageName() + "%26utm_medium%3Dclick_download", shadowOf(gifts).getNextStartedActivity().getDataString());
    }

    @Test
    public void startDialogKeepsItsWidthOnceItsCoverLoadsAndOpensTheStorePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The base URL points at "server", the parent of V2, and DialogApp.xml and the cover are
        // placed under V2.
        File server = new File(app.getCacheDir(), "server/V2");
        server.mkdirs();
        File cover = new File(server, "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileWriter out = new FileWriter(new File(server, "DialogApp.xml"))) {
            // One app entry whose banner is the file URI of the 64×32 PNG written above.
            out.write("<apps><app package=\"com.example.music\" title=\"Music\" banner=\"" + cover.toURI() + "\"/></apps>");
        }
        pointConfigAt(server.getParentFile());
        AdHelper.init(app);
        ShadowLooper.idleMainLooper();

        Activity home = Robolectric.buildActivity(GiftActivity.class).setup().visible().get();
        PromoDialog dialog = AdHelper.showStartAd(home);
        // Polls up to 100 times at 50 ms, about 5 s in total, until the close button appears once
        // the cover has loaded.
        for (int i = 0; i < 100 && dialog.findViewById(R.id.iv_close).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50); // the image loads on its own thread
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
        assertEquals(home.getWindow().getDecorView().getWidth(), dialog.getWindow().getDecorView().getWidth());

        dialog.findViewById(R.id.btn_install).performClick();
        String link = shadowOf(home).getNextStartedActivity().getDataString();
        // Only the prefix is checked, so whatever the link appends after StartDialog1_ is left
        // free.
        assertTrue(link, link.startsWith("market://details?id=com.example.music&referrer=utm_source%3Dexamplesoft_StartDialog1_"));
    }
}
