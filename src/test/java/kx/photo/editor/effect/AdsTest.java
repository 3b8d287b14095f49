/*
 * Runs the splash screen and then the home activity, and reads the messages logged under the
 * PromotionGmsAds tag to see which ad loads were tried. Each test releases the AdManager instance
 * and turns the splash off through AdHelper before building activities. In the default locale the
 * log shows a failure for the high, common and low tiers, interstitial first and then banner. With
 * the default locale set to Germany the home screen has no banner view and nothing is logged.
 */
package kx.photo.editor.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import net.fenvaro.android.xmlparser.splash.SplashScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.core.AdHelper;
import kx.photo.editor.effect.activity.HomeActivity;
import promotion.ads.AdManager;

/** The ads: none ever fills; each tier's no-fill asks the next tier, and a listed country gets none. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Taken when the test instance is made and restored after each test, because Locale.setDefault
     * changes the whole process and one test sets Germany.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreTheLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Keeps only the message texts, in the order logged, so the whole sequence can be compared
     * with one list.
     */
    private static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PromotionGmsAds")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void noFillOfTheHighTierAsksTheLowerTiers() {
        AdManager.getInstance().release();
        AdHelper.setShowSplash(RuntimeEnvironment.getApplication(), false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertNotNull(Robolectric.buildActivity(HomeActivity.class).setup().get().bannerView);
        // Runs what is queued on the main looper before the log is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load high interstitialAd failed", "load common interstitialAd failed",
                "load low interstitialAd failed", "load high banner failed", "load common banner failed",
                "load low banner failed"), adLog());
    }

    @Test
    public void aListedCountryGetsNoAds() {
        Locale.setDefault(Locale.GERMANY);
        AdManager.getInstance().release();
        AdHelper.setShowSplash(RuntimeEnvironment.getApplication(), false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertNull(Robolectric.buildActivity(HomeActivity.class).setup().get().bannerView);
        ShadowLooper.idleMainLooper();
        assertEquals(new ArrayList<String>(), adLog());
    }
}
