package geometry.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.adobe.android.common.geom.PointD;

/**
 * Parcelable.Creator that makes a default PointD and hands the parcel to readFromParcel().
 */
public final class PointDCreator implements Parcelable.Creator<PointD>	
{
    @Override
    public PointD createFromParcel(Parcel p)
    {
        PointD r = new PointD();
        r.readFromParcel(p);
        return r;
    }

    @Override
    public PointD[] newArray(int size)
    {
        return new PointD[size];
    }
}
