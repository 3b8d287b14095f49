/*
 * Holds a rectangle as four double edges and writes them to a Parcel as left, top, right, bottom.
 * readFromParcel reads them back in that same order, so the two methods must change together.
 */
package com.adobe.android.common.geom;

import android.os.Parcel;
import android.os.Parcelable;

import geometry.util.RectDCreator;

/**
 * A rectangle with double edges.
 */
public class RectD implements Parcelable {
    /**
     * Parcels rebuild RectD through this creator.
     */
    public static final Parcelable.Creator<RectD> CREATOR = new RectDCreator();

    public double left;
    public double top;
    public double right;
    public double bottom;

    public RectD() {
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    public void readFromParcel(Parcel in) {
        left = in.readDouble();
        top = in.readDouble();
        right = in.readDouble();
        bottom = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(left);
        out.writeDouble(top);
        out.writeDouble(right);
        out.writeDouble(bottom);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
}
