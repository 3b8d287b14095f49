/*
 * Checks that each of four Parcelable.Creator classes rebuilds a geometry value from that value's
 * own writeToParcel output. roundTrip writes into a fresh Parcel, moves the read position back to
 * 0 and reads with the given creator. The fields are compared as one joined string per value, so a
 * whole float prints as 1.0.
 */
package geometry.util;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.adobe.android.common.geom.CircleF;
import com.adobe.android.common.geom.LineF;
import com.adobe.android.common.geom.PointD;
import com.adobe.android.common.geom.RectD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryCreatorsTest {
    @Test
    public void eachCreatorRebuildsWhatWasWrittenToTheParcel() {
        CircleF circle = new CircleF();
        circle.centerX = 1; circle.centerY = 2; circle.radius = 3;
        LineF line = new LineF();
        line.x1 = 1; line.y1 = 2; line.x2 = 3; line.y2 = 4;
        PointD point = new PointD();
        point.x = 1.5; point.y = -2.5;
        RectD rect = new RectD();
        rect.left = 1; rect.top = 2; rect.right = 3; rect.bottom = 4;

        CircleF c = roundTrip(circle, new CircleFCreator());
        LineF l = roundTrip(line, new LineFCreator());
        PointD p = roundTrip(point, new PointDCreator());
        RectD r = roundTrip(rect, new RectDCreator());

        assertEquals("1.0 2.0 3.0", c.centerX + " " + c.centerY + " " + c.radius);
        assertEquals("1.0 2.0 3.0 4.0", l.x1 + " " + l.y1 + " " + l.x2 + " " + l.y2);
        assertEquals("1.5 -2.5", p.x + " " + p.y);
        assertEquals("1.0 2.0 3.0 4.0", r.left + " " + r.top + " " + r.right + " " + r.bottom);
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without this, reading would start where writing ended, past the data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The copy is already built, so returning the parcel to its pool does not touch it.
        parcel.recycle();
        return copy;
    }
}
