/*
 * Parcelable creator for VideoEntity. The entity's Parcel constructor rebuilds each instance and
 * must read fields in the order they were written.
 */
package app.video.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

public final class VideoEntityCreator implements Parcelable.Creator<VideoEntity> {
    @Override
    public VideoEntity createFromParcel(Parcel parcel) {
        return new VideoEntity(parcel);
    }

    @Override
    public VideoEntity[] newArray(int size) {
        // Returns an array of nulls of the requested length.
        return new VideoEntity[size];
    }
}
