/*
 * Group item holding a cover MediaItem and one atomic counter that starts at zero. Parceling
 * serializes the counter after the GroupItem fields, and readSerializable builds a new
 * AtomicInteger with the same value, so a parcelled copy, unlike a clone, counts on its own.
 */
package com.fenvaro.lib.welnenor.datas.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.gallery.info.TimeLineGroupItemCreator;

import java.util.concurrent.atomic.AtomicInteger;

public class TimeLineGroupItem extends GroupItem {
    public final AtomicInteger count;
    public static final Parcelable.Creator<TimeLineGroupItem> CREATOR = new TimeLineGroupItemCreator();

    public TimeLineGroupItem(MediaItem src) {
        super(src);
        count = new AtomicInteger(0);
    }

    /**
     * Copy constructor used by {@link #clone()}; the counter is shared with the original.
     */
    public TimeLineGroupItem(TimeLineGroupItem other) {
        super(other);
        count = other.count;
    }

    @Override
    public TimeLineGroupItem clone() {
        return new TimeLineGroupItem(this);
    }

    public TimeLineGroupItem(Parcel in) {
        super(in);
        // The cast relies on writeToParcel having written an AtomicInteger at this point.
        count = (AtomicInteger) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(count);
    }
}
