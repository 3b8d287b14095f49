/*
 * A Parcelable creator for DataSource: it rebuilds each object through DataSource's Parcel
 * constructor and makes the typed arrays that list unparcelling needs.
 */
package lib.media.player.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvaro.coplayer.entity.DataSource;

public class DataSourceCreator implements Parcelable.Creator<DataSource> {
    @Override
    public DataSource createFromParcel(Parcel source) {
        return new DataSource(source);
    }

    @Override
    public DataSource[] newArray(int size) {
        return new DataSource[size];
    }
}
