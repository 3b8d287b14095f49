/*
 * Checks the angle and distance helpers of GeometryUtils against hand-worked values, within 1e-9.
 */
package geometry.util;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryUtilsTest {
    @Test
    public void anglesAreNormalizedUnlessSnappedAndDistancesArePythagorean() {
        assertEquals(90, GeometryUtils.angle(new PointF(0, 0), new PointF(-1, 0)), 1e-9);
        // -90 plus 360 gives 270.
        assertEquals(270, GeometryUtils.normalizeDegrees(-90), 1e-9);
        // The snapped result stays negative at -45, where normalizeDegrees would give 315.
        assertEquals(-45, GeometryUtils.angleSnapped(0, 0, 0.766f, -0.643f, 45), 1e-9);
        // A 3 by 4 rectangle has a diagonal of sqrt(9 + 16) = 5; the two points differ by 3 and 4,
        // so they are also 5 apart.
        assertEquals(5, GeometryUtils.diagonal(new RectF(0, 0, 3, 4)), 1e-9);
        assertEquals(5, GeometryUtils.distance(new PointF(1, 1), new PointF(4, 5)), 1e-9);
    }
}
