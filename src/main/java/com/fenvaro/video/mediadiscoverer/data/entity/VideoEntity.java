/*
 * Holds one video's file, folder, size, dimensions, duration, audio track choice, watch progress
 * and counters, plus a private path and flag, and carries all of them across a Parcel. Two
 * entities are equal when they share a nonzero id or a non-null file path, and hashCode is
 * constant so hashing never contradicts that. writeToParcel and the Parcel constructor must keep
 * the same order of the nineteen fields, and the copy constructor copies the same nineteen.
 */
package com.fenvaro.video.mediadiscoverer.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import app.video.parcel.VideoEntityCreator;

public class VideoEntity implements Parcelable {

    /**
     * Android rebuilds VideoEntity instances from a Parcel through this public static field;
     * FolderWithVideoEntity passes it to createTypedArrayList.
     */
    public static final Creator<VideoEntity> CREATOR = new VideoEntityCreator();
    public long folderId;

    public long videoSize;

    public long dateModified;

    public long duration;

    public long lastWatchTime;

    public int lastWatchProgress;

    public int videoWidth;

    public int videoHeight;

    public int audioTrack;

    public int audioTrackIndex;

    public int retryCount;

    public int playCount;

    public String title;

    public String thumbnailPath;

    public String filePath;

    public String folderPath;
    /**
     * privatePath and isPrivate are independent fields: setting one never changes the other, and
     * neither affects equality.
     */
    public String privatePath;
    public boolean isPrivate;

    /**
     * 0 means no id for equality: equals compares ids only when this entity's id is nonzero.
     */
    public long videoId;

    public VideoEntity() {
    }

    /**
     * Sets only nine fields. lastWatchProgress, videoId, folderId, lastWatchTime, audioTrack,
     * audioTrackIndex, retryCount and playCount stay 0, privatePath stays null and isPrivate stays
     * false.
     */
    public VideoEntity(long videoSize, long dateModified, long duration, int videoWidth, int videoHeight, String title, String thumbnailPath, String filePath, String folderPath) {
        this.videoSize = videoSize;
        this.dateModified = dateModified;
        this.duration = duration;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.title = title;
        this.thumbnailPath = thumbnailPath;
        this.filePath = filePath;
        this.folderPath = folderPath;
    }

    /**
     * For example, a with id 0 and path /v/a.mp4 equals b with id 9 and the same path, and a with
     * id 9 and a null path equals any b with id 9; an entity with id 0 and a null path equals only
     * itself, through the identity check.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        } else {
            // Equal when nonzero ids match or non-null file paths match. Entities left at id 0
            // are compared by path only.
            return obj == this || (obj instanceof VideoEntity && ((this.videoId != 0 && this.videoId == ((VideoEntity) obj).getVideoId()) || (this.filePath != null && this.filePath.equals(((VideoEntity) obj).getFilePath()))));
        }
    }


    /**
     * Every entity lands in one hash bucket, so HashSet and HashMap find matches by calling equals
     * on each entry in turn.
     */
    @Override
    public int hashCode() {
        // Equality may rest on either the id or the path, so all entities share one hash.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six longs, seven ints, five strings and one byte, in this order. The Parcel constructor
        // below reads the same sequence, so a field reordered or added here must change there at
        // the same position, or every later field reads shifted bytes.
        dest.writeLong(this.videoId);
        dest.writeLong(this.folderId);
        dest.writeLong(this.videoSize);
        dest.writeLong(this.dateModified);
        dest.writeLong(this.duration);
        dest.writeLong(this.lastWatchTime);
        dest.writeInt(this.lastWatchProgress);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
        dest.writeInt(this.audioTrack);
        dest.writeInt(this.audioTrackIndex);
        dest.writeInt(this.retryCount);
        dest.writeInt(this.playCount);
        dest.writeString(this.title);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.filePath);
        dest.writeString(this.folderPath);
        dest.writeString(this.privatePath);
        // isPrivate travels as a byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        dest.writeByte((byte) (this.isPrivate ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel field for field; for example, reading videoWidth before
     * lastWatchProgress would swap those two values.
     */
    public VideoEntity(Parcel parcel) {
        this.videoId = parcel.readLong();
        this.folderId = parcel.readLong();
        this.videoSize = parcel.readLong();
        this.dateModified = parcel.readLong();
        this.duration = parcel.readLong();
        this.lastWatchTime = parcel.readLong();
        this.lastWatchProgress = parcel.readInt();
        this.videoWidth = parcel.readInt();
        this.videoHeight = parcel.readInt();
        this.audioTrack = parcel.readInt();
        this.audioTrackIndex = parcel.readInt();
        this.retryCount = parcel.readInt();
        this.playCount = parcel.readInt();
        this.title = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.filePath = parcel.readString();
        this.folderPath = parcel.readString();
        this.privatePath = parcel.readString();
        this.isPrivate = parcel.readByte() != 0;
    }

    /**
     * Copies all nineteen fields, videoId included, so the copy equals the source by id when that
     * id is nonzero and otherwise by a non-null filePath. The String fields point to the same
     * immutable String objects.
     */
    public VideoEntity(VideoEntity video) {
        this.videoId = video.getVideoId();
        this.folderId = video.getFolderId();
        this.videoSize = video.getVideoSize();
        this.dateModified = video.getDateModified();
        this.duration = video.getDuration();
        this.lastWatchTime = video.getLastWatchTime();
        this.lastWatchProgress = video.getLastWatchProgress();
        this.videoWidth = video.getVideoWidth();
        this.videoHeight = video.getVideoHeight();
        this.audioTrack = video.getAudioTrack();
        this.audioTrackIndex = video.getAudioTrackIndex();
        this.retryCount = video.getRetryCount();
        this.playCount = video.getPlayCount();
        this.title = video.getTitle();
        this.thumbnailPath = video.getThumbnailPath();
        this.filePath = video.getFilePath();
        this.folderPath = video.getFolderPath();
        this.privatePath = video.getPrivatePath();
        this.isPrivate = video.isPrivate();
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public int getAudioTrackIndex() {
        return audioTrackIndex;
    }

    public long getDateModified() {
        return dateModified;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastWatchTime() {
        return lastWatchTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setAudioTrack(int audioTrack) {
        this.audioTrack = audioTrack;
    }

    public void setAudioTrackIndex(int audioTrackIndex) {
        this.audioTrackIndex = audioTrackIndex;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLastWatchTime(long lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setPrivatePath(String privatePath) {
        this.privatePath = privatePath;
    }

    /**
     * Changes only the flag; privatePath keeps whatever value it had.
     */
    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * While the id is 0, changing the path changes which entities this one equals, which affects
     * list lookups such as contains and indexOf.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getPrivatePath() {
        return privatePath;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public int getLastWatchProgress() {
        return lastWatchProgress;
    }

    public void setLastWatchProgress(int lastWatchProgress) {
        this.lastWatchProgress = lastWatchProgress;
    }

    public long getVideoId() {
        return videoId;
    }

    /**
     * A nonzero id lets equals match by id; setting 0 returns this entity to path-only matching.
     */
    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getTitle() {
        return title;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public long getFolderId() {
        return folderId;
    }
}
