/*
 * Parcelable.Creator exposed as MediaItem that rebuilds VideoItem objects from a Parcel; newArray
 * allocates a VideoItem[], so only VideoItem elements can be stored.
 */
package app.gallery.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

public final class VideoItemCreator implements Parcelable.Creator<MediaItem> {

    @Override
    public MediaItem createFromParcel(Parcel in) {
        return new VideoItem(in);
    }

    @Override
    public MediaItem[] newArray(int size) {
        return new VideoItem[size];
    }

}
