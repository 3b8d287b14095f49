/*
 * Starts StartupActivity through create, start and resume, then checks its window. The status bar
 * must be black at ActivityStyler.DEFAULT_STATUS_BAR_ALPHA, and the layout fullscreen flag must
 * let the content run under it.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.ui.style.ActivityStyler;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    @Test
    public void startingLaysTheContentUnderAHalfDarkStatusBar() {
        Window window = Robolectric.buildActivity(StartupActivity.class).setup().get().getWindow();

        assertEquals(Color.argb(ActivityStyler.DEFAULT_STATUS_BAR_ALPHA, 0, 0, 0), window.getStatusBarColor());
        // The flag is tested by masking, so any other visibility flags set alongside it do not
        // matter.
        assertTrue((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
    }
}
