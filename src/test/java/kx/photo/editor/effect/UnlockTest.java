/*
 * Robolectric tests for coin-based unlocking, with the balance stored under the "ads_coins" shared
 * value. Removing ads and unlocking a theme each check the balance when their dialog opens: too
 * few coins leave the dialog's unlock row disabled, and enough coins let it deduct the price and
 * apply the change. The watch-video path is checked as it fails: a loading view first, then a
 * toast, and the dialog shown again. setUp clears the cached preferences and grants the required
 * permissions before each test.
 */
package kx.photo.editor.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.core.AdHelper;
import app.core.SharedPrefsHelper;
import app.util2.PrefsUtils;
import kx.photo.editor.effect.activity.HomeActivity;
import kx.photo.editor.effect.activity.ThemeSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    @Before
    public void setUp() {
        PrefsUtils.prefs = null; // cached by the first call of a process
        Application app = RuntimeEnvironment.getApplication();
        // Granting up front lets HomeActivity open without its permission dialog, so the latest
        // dialog in each test is the one under test.
        shadowOf(app).grantPermissions(HomeActivity.getRequiredPermissions());
    }

    private static void setCoins(int coins) {
        SharedPrefsHelper.putSharedValue(RuntimeEnvironment.getApplication(), "ads_coins", coins);
    }

    @Test
    public void removeAdsRefusesTooFewCoinsAndRemovesAdsWithEnough() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(home.bannerView);

        home.findViewById(R.id.btn_home_remove_ads).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.rl_remove_ads).isEnabled());
        dialog.findViewById(R.id.iv_close_dialog).performClick();

        setCoins(60);
        home.findViewById(R.id.btn_home_remove_ads).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.rl_remove_ads).isEnabled());
        dialog.findViewById(R.id.rl_remove_ads).performClick();

        assertTrue(AdHelper.isAdFree(home));
        assertEquals(10, SharedPrefsHelper.getSharedValue(home, "ads_coins", 0));
        assertNull(home.bannerView);
        assertEquals(View.GONE, home.findViewById(R.id.btn_home_remove_ads).getVisibility());
    }

    @Test
    public void lockedThemeIsUnlockedByCoinsAndApplied() {
        ThemeSettingActivity themes = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
        // List position 2 is theme 3 and position 3 is theme 4, one more than the position.
        assertTrue(ThemeSettingActivity.isLocked(3));
        themes.listView.performItemClick(null, 2, 2);
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.rl_remove_ads).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_dialog).performClick();
        // Closing the dialog without unlocking leaves theme 1 applied.
        assertEquals(1, ThemeSettingActivity.getAppliedTheme());

        // Exactly 50 coins is enough. The unlock leaves 0, opens only theme 3 and applies it,
        // while theme 4 stays locked.
        setCoins(50);
        themes.listView.performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_remove_ads).performClick();

        assertFalse(ThemeSettingActivity.isLocked(3));
        assertTrue(ThemeSettingActivity.isLocked(4));
        assertEquals(3, ThemeSettingActivity.getAppliedTheme());
        assertEquals(0, SharedPrefsHelper.getSharedValue(themes, "ads_coins", 0));
    }

    @Test
    public void watchVideoShowsLoadingThenTheFailure() {
        ThemeSettingActivity themes = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
        themes.listView.performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast()); // the preload's failure is not the user's
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Pressing watch-video hides the unlock dialog and shows the shared loading view. Once the
        // video load fails, the loading view hides, a failure toast appears, the dialog returns
        // and the theme stays locked.
        dialog.findViewById(R.id.rl_watch_video).performClick();
        assertFalse(dialog.isShowing());
        AdHelper.LoadingView loading = AdHelper.getLoadingView();
        assertTrue(loading.isShowing());

        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        assertEquals("Load video failed, please try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(ThemeSettingActivity.isLocked(4));
    }
}
