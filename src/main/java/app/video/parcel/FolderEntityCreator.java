/*
 * Parcelable creator for FolderEntity. The entity's Parcel constructor rebuilds each instance and
 * must read fields in the order they were written.
 */
package app.video.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;

public final class FolderEntityCreator implements Parcelable.Creator<FolderEntity> {
    @Override
    public FolderEntity createFromParcel(Parcel parcel) {
        return new FolderEntity(parcel);
    }

    @Override
    public FolderEntity[] newArray(int size) {
        // Returns an array of nulls of the requested length.
        return new FolderEntity[size];
    }
}
