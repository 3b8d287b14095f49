/*
 * Carries one folder's id, path, name, thumbnail, video count and modified date, and moves them
 * between components as a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, and hashCode returns a constant so it never disagrees with the id-or-path equality.
 */
package com.fenvaro.video.mediadiscoverer.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import app.video.parcel.FolderEntityCreator;

/**
 * Folder record passed as a Parcelable; folderId and folderPath both act as identity in equals.
 */
public class FolderEntity implements Parcelable {

    /**
     * Android reads a public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<FolderEntity> CREATOR = new FolderEntityCreator();

    public long dateModified;

    public long folderId;

    public int videoCount;

    public String folderName;

    public String folderPath;

    public String thumbnailPath;

    public FolderEntity() {
    }

    /**
     * folderId stays 0 here, so until an id is set this folder equals every other folder whose id
     * is also 0.
     */
    public FolderEntity(long dateModified, String folderName, String folderPath) {
        this.dateModified = dateModified;
        this.folderName = folderName;
        this.folderPath = folderPath;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        } else {
            // Equal when ids match or paths match, so two unsaved folders that both have id 0 are
            // equal. If the ids differ and this folderPath is null, this throws
            // NullPointerException.
            return obj instanceof FolderEntity && (this.folderId == ((FolderEntity) obj).getFolderId() || this.folderPath.equals(((FolderEntity) obj).getFolderPath()));
        }
    }

    /**
     * With all folders in one bucket, HashSet and HashMap find matches by calling equals on each
     * entry in turn.
     */
    @Override
    public int hashCode() {
        // equals matches on id or on path, so no single-field hash agrees with it.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is two longs, one int, then three strings. The Parcel constructor reads them back
     * in exactly this order, so a field added here must go in at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.folderId);
        dest.writeLong(this.dateModified);
        dest.writeInt(this.videoCount);
        dest.writeString(this.folderName);
        dest.writeString(this.folderPath);
        dest.writeString(this.thumbnailPath);
    }

    public FolderEntity(Parcel parcel) {
        this.folderId = parcel.readLong();
        this.dateModified = parcel.readLong();
        this.videoCount = parcel.readInt();
        this.folderName = parcel.readString();
        this.folderPath = parcel.readString();
        this.thumbnailPath = parcel.readString();
    }

    public String getFolderPath() {
        return folderPath;
    }

    public long getFolderId() {
        return folderId;
    }

    public long getDateModified() {
        return dateModified;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * Changing the id changes which folders this one equals.
     */
    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
}
