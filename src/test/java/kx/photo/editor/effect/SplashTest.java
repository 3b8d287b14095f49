/*
 * Robolectric tests for the splash screen. On a first run it must not proceed until the privacy
 * row is accepted and Start is pressed. On a later run, with the show-splash flag cleared, it has
 * no Start button and opens HomeActivity after a timer. A third test follows the privacy link into
 * PrivacyActivity and reads the URL its WebView loaded.
 */
package kx.photo.editor.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.AdHelper;
import kx.photo.editor.effect.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstRunStartsOnlyAfterConsentAndOpensHome() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View start = splash.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_privacy).getVisibility());
        assertFalse(start.isEnabled());

        splash.findViewById(R.id.ll_privacy).performClick();
        assertTrue(start.isEnabled());
        start.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(AdHelper.isShowSplash(splash));
    }

    @Test
    public void laterRunOpensHomeWhenTheTimerEnds() {
        // Clears the flag the first run clears, so this activity takes the later-run path.
        AdHelper.setShowSplash(RuntimeEnvironment.getApplication(), false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNull(splash.findViewById(R.id.btn_start));

        // Advances the main looper's clock by 2600 ms, which the test expects to pass the splash
        // timer.
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyLinkShowsThePolicyPage() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.findViewById(R.id.tv_privacy_policy).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();

        // The intent from the privacy link is used to build PrivacyActivity, whose WebView must
        // load the policy text URL.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView webView = privacy.findViewById(R.id.wv_privacy);
        assertEquals("http://privacypolicy.example/protocol/privacy.txt", shadowOf(webView).getLastLoadedUrl());
    }
}
