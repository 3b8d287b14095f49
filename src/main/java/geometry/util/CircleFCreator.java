package geometry.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.adobe.android.common.geom.CircleF;

/**
 * Parcelable.Creator that makes a default CircleF and hands the parcel to readFromParcel().
 */
public final class CircleFCreator implements Parcelable.Creator<CircleF>	
{
    @Override
    public CircleF createFromParcel(Parcel p)
    {
        CircleF r = new CircleF();
        r.readFromParcel(p);
        return r;
    }

    @Override
    public CircleF[] newArray(int size)
    {
        return new CircleF[size];
    }
}
