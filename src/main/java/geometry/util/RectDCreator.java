package geometry.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.adobe.android.common.geom.RectD;

/**
 * Parcelable.Creator that makes a default RectD and hands the parcel to readFromParcel().
 */
public final class RectDCreator implements Parcelable.Creator<RectD>	
{
    @Override
    public RectD createFromParcel(Parcel p)
    {
        RectD r = new RectD();
        r.readFromParcel(p);
        return r;
    }

    @Override
    public RectD[] newArray(int size)
    {
        return new RectD[size];
    }
}
