/*
 * Checks two TintUtils helpers on a plain activity: tintView reports success and sets the given
 * colour as the view's background tint, and getActionBarHeight reads a positive height from the
 * activity's theme.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TintUtilsTest {
    @Test
    public void tintViewSetsTheBackgroundTintAndTheThemeGivesTheActionBarHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);

        assertTrue(TintUtils.tintView(view, Color.RED));
        assertEquals(Color.RED, view.getBackgroundTintList().getDefaultColor());
        assertTrue(TintUtils.getActionBarHeight(activity) > 0);
    }
}
