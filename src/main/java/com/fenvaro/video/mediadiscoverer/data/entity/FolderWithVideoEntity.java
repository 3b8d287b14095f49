/*
 * Pairs a folder with its videos for passing as a Parcel, writing the folder as a nested
 * Parcelable and the videos as a typed list. Equality and hashing depend on the folder alone, so
 * two entries with the same folder but different video lists are equal.
 */
package com.fenvaro.video.mediadiscoverer.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import app.video.parcel.FolderWithVideoEntityCreator;

import java.util.List;

public class FolderWithVideoEntity implements Parcelable {

    public static final Creator<FolderWithVideoEntity> CREATOR = new FolderWithVideoEntityCreator();

    public FolderEntity folder;

    public List<VideoEntity> videos;

    public FolderWithVideoEntity() {
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        } else {
            // Compares through folder, so a null folder on either side throws. Equality follows
            // FolderEntity's id-or-path rule.
            return obj instanceof FolderWithVideoEntity && (this.folder.getFolderId() == ((FolderWithVideoEntity) obj).getFolder().getFolderId() || this.folder.getFolderPath().equals(((FolderWithVideoEntity) obj).getFolder().getFolderPath()));
        }
    }

    @Override
    public int hashCode() {
        // Equality matches on id or path, so only a constant hash stays consistent with it.
        return FolderWithVideoEntity.class.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.folder, flags);
        // Typed lists carry no class names and are read back with VideoEntity.CREATOR, so every
        // element returns as a VideoEntity; a null list is written as a length of -1 and comes
        // back null.
        dest.writeTypedList(this.videos);
    }

    public FolderWithVideoEntity(Parcel parcel) {
        // Passes FolderEntity's class loader so the class name that writeParcelable wrote can be
        // resolved.
        this.folder = parcel.readParcelable(FolderEntity.class.getClassLoader());
        this.videos = parcel.createTypedArrayList(VideoEntity.CREATOR);
    }

    public FolderEntity getFolder() {
        return folder;
    }

    public List<VideoEntity> getVideos() {
        return videos;
    }

    public void setFolder(FolderEntity folder) {
        this.folder = folder;
    }

    public void setVideos(List<VideoEntity> videos) {
        this.videos = videos;
    }

}
