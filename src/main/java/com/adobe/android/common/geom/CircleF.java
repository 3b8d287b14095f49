package com.adobe.android.common.geom;

import android.os.Parcel;
import android.os.Parcelable;

import geometry.util.CircleFCreator;

/**
 * A circle given by its centre and radius.
 */
public class CircleF implements Parcelable {
    public static final Parcelable.Creator<CircleF> CREATOR = new CircleFCreator();

    public float centerX;
    public float centerY;
    public float radius;

    public CircleF() {
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    public void readFromParcel(Parcel in) {
        centerX = in.readFloat();
        centerY = in.readFloat();
        radius = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(centerX);
        out.writeFloat(centerY);
        out.writeFloat(radius);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
