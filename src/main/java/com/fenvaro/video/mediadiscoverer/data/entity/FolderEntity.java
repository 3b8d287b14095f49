package com.fenvaro.video.mediadiscoverer.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import app.video.parcel.FolderEntityCreator;

/**
 * Folder record passed as a Parcelable; folderId and folderName both act as identity in equals.
 */
public class FolderEntity implements Parcelable {

    public static final Creator<FolderEntity> CREATOR = new FolderEntityCreator();

    public long dateModified;

    public long folderId;

    public int videoCount;

    public String folderPath;

    public String folderName;

    public String thumbnailPath;

    public FolderEntity() {
    }

    /**
     * Leaves folderId and videoCount at 0 and thumbnailPath null until set.
     */
    public FolderEntity(long dateModified, String folderPath, String folderName) {
        this.dateModified = dateModified;
        this.folderPath = folderPath;
        this.folderName = folderName;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        } else {
            // Equal when ids match or names match, so two unsaved folders that both have id 0 are
            // equal, as are same-named folders in different paths. If the ids differ and this
            // folderName is null, this throws NullPointerException.
            return obj instanceof FolderEntity && (this.folderId == ((FolderEntity) obj).getFolderId() || this.folderName.equals(((FolderEntity) obj).getFolderName()));
        }
    }

    @Override
    public int hashCode() {
        // equals matches on id or on name, so no single-field hash agrees with it.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must mirror the Parcel constructor; reordering one side corrupts every later
        // field.
        dest.writeLong(this.folderId);
        dest.writeLong(this.dateModified);
        dest.writeInt(this.videoCount);
        dest.writeString(this.folderPath);
        dest.writeString(this.folderName);
        dest.writeString(this.thumbnailPath);
    }

    public FolderEntity(Parcel parcel) {
        this.folderId = parcel.readLong();
        this.dateModified = parcel.readLong();
        this.videoCount = parcel.readInt();
        this.folderPath = parcel.readString();
        this.folderName = parcel.readString();
        this.thumbnailPath = parcel.readString();
    }

    public String getFolderName() {
        return folderName;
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

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    // Names the callers use: the field folderPath holds the folder's name (folder_name) and
    // folderName its path (folder_path).
    public long getId() {
        return getFolderId();
    }

    public String getName() {
        return getFolderPath();
    }

    public void setName(String name) {
        setFolderPath(name);
    }

    public String getPath() {
        return getFolderName();
    }

    public void setCoverPath(String coverPath) {
        setThumbnailPath(coverPath);
    }
}
