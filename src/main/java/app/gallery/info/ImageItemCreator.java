/*
 * Parcelable.Creator exposed as MediaItem that rebuilds ImageItem objects from a Parcel; newArray
 * allocates an ImageItem[], so only ImageItem elements can be stored.
 */
package app.gallery.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public final class ImageItemCreator implements Parcelable.Creator<MediaItem> {

    @Override
    public MediaItem createFromParcel(Parcel in) {
        return new ImageItem(in);
    }

    @Override
    public MediaItem[] newArray(int size) {
        return new ImageItem[size];
    }

}
