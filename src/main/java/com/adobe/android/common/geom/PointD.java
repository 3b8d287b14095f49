package com.adobe.android.common.geom;

import android.os.Parcel;
import android.os.Parcelable;

import geometry.util.PointDCreator;

/**
 * A point with double coordinates.
 */
public class PointD implements Parcelable {
    public static final Parcelable.Creator<PointD> CREATOR = new PointDCreator();

    public double x;
    public double y;

    public PointD() {
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    public void readFromParcel(Parcel in) {
        x = in.readDouble();
        y = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(x);
        out.writeDouble(y);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
