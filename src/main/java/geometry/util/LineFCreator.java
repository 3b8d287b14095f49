package geometry.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.adobe.android.common.geom.LineF;

/**
 * Parcelable.Creator that makes a default LineF and hands the parcel to readFromParcel().
 */
public final class LineFCreator implements Parcelable.Creator<LineF>	
{
    @Override
    public LineF createFromParcel(Parcel p)
    {
        LineF r = new LineF();
        r.readFromParcel(p);
        return r;
    }

    @Override
    public LineF[] newArray(int size)
    {
        return new LineF[size];
    }
}
