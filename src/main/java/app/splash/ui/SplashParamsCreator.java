/*
 * Parcelable creator for SplashParams: it rebuilds an instance from a Parcel through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package app.splash.ui;

import android.os.Parcel;
import android.os.Parcelable;

import net.fenvaro.android.xmlparser.splash.SplashParams;

public final class SplashParamsCreator implements Parcelable.Creator<SplashParams> {
    @Override
    public SplashParams createFromParcel(Parcel parcel) {
        return new SplashParams(parcel);
    }

    @Override
    public SplashParams[] newArray(int size) {
        return new SplashParams[size];
    }
}
