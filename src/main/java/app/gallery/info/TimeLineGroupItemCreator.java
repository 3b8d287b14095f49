/*
 * Parcelable.Creator that rebuilds TimeLineGroupItem objects through their Parcel constructor and
 * allocates TimeLineGroupItem arrays of the requested length for unparceling.
 */
package app.gallery.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvaro.lib.welnenor.datas.bean.TimeLineGroupItem;

public final class TimeLineGroupItemCreator implements Parcelable.Creator<TimeLineGroupItem> {

    @Override
    public TimeLineGroupItem createFromParcel(Parcel in) {
        return new TimeLineGroupItem(in);
    }

    @Override
    public TimeLineGroupItem[] newArray(int size) {
        return new TimeLineGroupItem[size];
    }

}
