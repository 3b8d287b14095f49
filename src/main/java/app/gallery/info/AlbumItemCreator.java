/*
 * Parcelable.Creator that rebuilds AlbumItem objects through AlbumItem's Parcel constructor and
 * allocates AlbumItem arrays of the requested size.
 */
package app.gallery.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;

public final class AlbumItemCreator implements Parcelable.Creator<AlbumItem> {

    @Override
    public AlbumItem createFromParcel(Parcel in) {
        return new AlbumItem(in);
    }

    @Override
    public AlbumItem[] newArray(int size) {
        return new AlbumItem[size];
    }

}
