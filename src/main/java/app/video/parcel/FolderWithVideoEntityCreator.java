/*
 * Parcelable creator for FolderWithVideoEntity. The entity's Parcel constructor rebuilds each
 * instance and must read fields in the same order they were written.
 */
package app.video.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;

public final class FolderWithVideoEntityCreator implements Parcelable.Creator<FolderWithVideoEntity> {
    @Override
    public FolderWithVideoEntity createFromParcel(Parcel parcel) {
        return new FolderWithVideoEntity(parcel);
    }

    @Override
    public FolderWithVideoEntity[] newArray(int size) {
        // Returns an array of nulls of the requested length.
        return new FolderWithVideoEntity[size];
    }
}
