package geometry.util;

import android.graphics.PointF;
import android.graphics.RectF;

public final class GeometryUtils
{
    public static void inflate(RectF dest, float dw, float dh)
    {
        // dw and dh are total growth, split half per side, and negative values shrink. Example:
        // width 10 with dw 4 becomes width 14.
        dest.left -= dw / 2;
        dest.top -= dh / 2;
        dest.right += dw / 2;
        dest.bottom += dh / 2;
    }


    public static void interpolate(PointF start, PointF end, float f, PointF dest)
    {
        // f 0 gives start and f 1 gives end; values outside 0..1 extrapolate.
        dest.set(start.x + (end.x - start.x) * f, start.y + (end.y - start.y) * f);
    }

    public static double diagonal(RectF r)
    {
        double valueX2 = r.right - r.left;
        double valueY2 = r.bottom - r.top;

        // Example: a 3 by 4 rect gives 5.
        return Math.sqrt(Math.pow(valueX2, 2) + Math.pow(valueY2, 2));
    }

    public static double distance(float x1, float y1, float x2, float y2)
    {
        double valueX2 = x1 - x2;
        double valueY2 = y1 - y2;
        return Math.sqrt(Math.pow(valueX2, 2) + Math.pow(valueY2, 2));
    }

    public static double distance(PointF p1, PointF p2)
    {
        return distance(p1.x, p1.y, p2.x, p2.y);
    }

    public static double distanceOf(float[] p1, float[] p2)
    {
        return distance(p1[0], p1[1], p2[0], p2[1]);
    }

    public static double angleOf(float[] p1, float[] p2)
    {
        return angleSnapped(p1[0], p1[1], p2[0], p2[1], 0);
    }

    /**
     * Compute angle from <code>p1</code> to <code>p2</code>
     * @return angle in degrees
     */
    public static double angle(PointF p1, PointF p2)
    {
        return angleSnapped(p1, p2, 0);
    }

    /**
     * Compute snapped angle from <code>p1</code> to <code>p2</code>
     * @return snapped angle in degrees
     */
    public static double angleSnapped(PointF p1, PointF p2, float snap_degrees)
    {
        return angleSnapped(p1.x, p1.y, p2.x, p2.y, snap_degrees);
    }

    /**
     * Computes the angle of the line between point 1 and point 2. Without snapping
     * the returned value is normalized to [0, 360].
     *
     * @param x1 x-coordinate of point 1
     * @param y1 y-coordinate of point 1
     * @param x2 x-coordinate of point 2
     * @param y2 y-coordinate of point 2
     * @param snap_degrees angle snap only if this number is positive
     * @return angle in degrees
     */
    public static double angleSnapped(float x1, float y1, float x2, float y2, float snap_degrees)
    {
        // Coincident points have no direction, so 0 is returned even when snapping.
        if (x1 == x2 && y1 == y2) {
            return 0;
        }
        // atan2 gets (dx, dy) rather than (dy, dx), and the difference is p1 minus p2. Example: p1
        // (0,0), p2 (-1,0) gives 90. The raw result lies in (-180, 180].
        double angle = radiansToDegrees(Math.atan2(x1 - x2, y1 - y2));

        if (snap_degrees > 0) {
            // Snapped values are not normalized and can be negative. Example: -50 with snap 45
            // rounds -1.11 to -1, giving -45.
            return snap_degrees * Math.round(angle / (double)snap_degrees);
        } else {
            // no snapping
            return normalizeDegrees(angle);
        }
    }

    /**
     * Normalize to [0, 360].
     * @return normalized value in degrees
     */
    public static double normalizeDegrees(double value) {
        if (value < 0) {
            // % keeps the sign of value, so -90 gives 270. Exactly -360 gives 360, which is why
            // 360 is inside the range.
            return 360 + (value % -360);
        } else {
            return (value % 360);
        }
    }

    public static double radiansToDegrees(double radians) {
        return radians * (180 / Math.PI);
    }
}
