package com.adobe.android.common.geom;

import android.os.Parcel;
import android.os.Parcelable;

import geometry.util.LineFCreator;

/**
 * A line segment from (x1, y1) to (x2, y2).
 */
public class LineF implements Parcelable {
    public static final Parcelable.Creator<LineF> CREATOR = new LineFCreator();

    public float x1;
    public float y1;
    public float x2;
    public float y2;

    public LineF() {
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    public void readFromParcel(Parcel in) {
        x1 = in.readFloat();
        y1 = in.readFloat();
        x2 = in.readFloat();
        y2 = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(x1);
        out.writeFloat(y1);
        out.writeFloat(x2);
        out.writeFloat(y2);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
