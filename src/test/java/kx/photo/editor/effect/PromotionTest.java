package kx.photo.editor.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import net.fenvaro.android.xmlparser.GiftActivity;
import net.fenvaro.android.xmlparser.view.GiftBadgeActionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;

import app.ads.promo.core.dialog.PromoDialog;
import app.core.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Test
    public void configFromTheLocalServerFillsGiftsBadgeAndStartDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File server = new File(app.getCacheDir(), "server/V2");
        server.mkdirs();
        String xml = "<apps><app package=\"com.example.music\" title=\"Music\"/>"
                + "<app package=\"com.example.notes\" title=\"Notes\"/></apps>";
        for (String name : new String[]{"GiftApp.xml", "DialogApp.xml", "EQ.xml"}) {
            try (FileWriter out = new FileWriter(new File(server, name))) {
                out.write(xml);
            }
        }
        ExitDialogTest.installStore();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AdHelper.setContext(app);
        AdHelper.getPreferences().edit().putString("promotion_base_url", server.getParentFile().toURI().toString()).apply();

        AdHelper.init(app);
        ShadowLooper.idleMainLooper();
        assertEquals(2, AdHelper.giftItems.size());
        assertTrue(new File(AdHelper.cachePath, "dialog.xml").exists());

        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        GiftBadgeActionView badge = new GiftBadgeActionView(gifts);
        assertEquals("2", badge.badgeView.getText().toString());
        gifts.listView.performItemClick(null, 1, 1);
        Intent store = shadowOf(gifts).getNextStartedActivity();
        assertEquals("market://details?id=com.example.notes&referrer=utm_source%3Dexamplesoft_Promotion_"
                + app.getPackageName() + "%26utm_medium%3Dclick_download", store.getDataString());
        badge.refreshBadge();
        assertEquals("1", badge.badgeView.getText().toString());

        Activity home = Robolectric.buildActivity(GiftActivity.class).setup().get();
        PromoDialog dialog = AdHelper.showStartAd(home);
        dialog.findViewById(R.id.btn_install).performClick();
        String link = shadowOf(home).getNextStartedActivity().getDataString();
        assertTrue(link, link.startsWith("market://details?id=com.example.music&referrer=utm_source%3Dexamplesoft_StartDialogno_banner_"));
    }
}
