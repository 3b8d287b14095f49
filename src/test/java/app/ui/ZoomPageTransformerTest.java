/*
 * Checks ZoomPageTransformer at three page positions. At 0 a page keeps full scale and alpha. A
 * quarter page off, it is at 0.75 scale and 0.65 alpha. Three pages off, the scale is 0.5.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomPageTransformerTest {
    @Test
    public void pagesShrinkAndFadeWithDistanceFromTheCentre() {
        ZoomPageTransformer transformer = new ZoomPageTransformer();
        View centre = new View(RuntimeEnvironment.getApplication());
        View side = new View(RuntimeEnvironment.getApplication());
        View far = new View(RuntimeEnvironment.getApplication());

        transformer.transformPage(centre, 0f);
        transformer.transformPage(side, 0.25f);
        transformer.transformPage(far, 3f);

        assertEquals(1f, centre.getScaleX(), 1e-6);
        assertEquals(1f, centre.getAlpha(), 1e-6);
        assertEquals(0.75f, side.getScaleY(), 1e-6);
        assertEquals(0.65f, side.getAlpha(), 1e-6);
        assertEquals(0.5f, far.getScaleX(), 1e-6);
    }
}
