/*
 * Groups media into an album keyed by bucket. It is built from one MediaItem, copies that item's
 * bucket id, bucket name and parent folder, and keeps the item as its cover. It carries two atomic
 * counters whose sum is the total, and callers adjust them through the increment and decrement
 * methods. Copies made by clone or by parceling get their own counters holding the same values, so
 * later changes to one copy do not reach the other.
 */
package com.fenvaro.lib.welnenor.datas.bean;

import android.content.ContentResolver;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.os.Parcelable;

import app.gallery.data.ContentResolverAware;
import app.gallery.info.AlbumItemCreator;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FilenameUtils;

public class AlbumItem extends GroupItem implements ContentResolverAware {
    public final int bucketId;
    public final String bucketName;
    public final String folderPath;
    public final AtomicInteger primaryCount;
    public final AtomicInteger secondaryCount;
    public static final Parcelable.Creator<AlbumItem> CREATOR = new AlbumItemCreator();

    public AlbumItem(MediaItem src) {
        super(src);
        bucketId = src.getBucketId();
        bucketName = src.getBucketName();
        // Strips the file name and trailing separator, e.g. /sdcard/DCIM/Camera/a.jpg gives
        // /sdcard/DCIM/Camera; a null data path gives null.
        folderPath = FilenameUtils.getFullPathNoEndSeparator(src.getData());
        // Both counters start at zero, so the source item itself is not counted until a caller
        // increments.
        primaryCount = new AtomicInteger(0);
        secondaryCount = new AtomicInteger(0);
    }

    public int getBucketId() {
        return bucketId;
    }

    public int getPrimaryCount() {
        return primaryCount.get();
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getTotalCount() {
        return primaryCount.get() + secondaryCount.get();
    }

    public int getSecondaryCount() {
        return secondaryCount.get();
    }

    /**
     * Nothing bounds the counters below, so decrementing at zero yields -1.
     */
    public void decrementPrimaryCount() {
        primaryCount.decrementAndGet();
    }

    public void incrementPrimaryCount() {
        primaryCount.incrementAndGet();
    }

    public void decrementSecondaryCount() {
        secondaryCount.decrementAndGet();
    }

    public void incrementSecondaryCount() {
        secondaryCount.incrementAndGet();
    }

    @Override
    public AlbumItem clone() {
        return new AlbumItem(this);
    }

    /**
     * Copy constructor used by {@link #clone()}.
     */
    public AlbumItem(AlbumItem other) {
        super(other);
        bucketId = other.bucketId;
        bucketName = other.bucketName;
        folderPath = other.getFolderPath();
        // New AtomicIntegers holding the current values, unlike TimeLineGroupItem, whose copy
        // shares its counter.
        primaryCount = new AtomicInteger(other.primaryCount.intValue());
        secondaryCount = new AtomicInteger(other.secondaryCount.intValue());
    }

    public AlbumItem(Parcel in) {
        // Reads the GroupItem fields first, then these five in the order writeToParcel writes
        // them; changing either order breaks unparceling.
        super(in);
        bucketId = in.readInt();
        bucketName = in.readString();
        folderPath = in.readString();
        primaryCount = new AtomicInteger(in.readInt());
        secondaryCount = new AtomicInteger(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(bucketId);
        dest.writeString(bucketName);
        dest.writeString(folderPath);
        dest.writeInt(primaryCount.intValue());
        dest.writeInt(secondaryCount.intValue());
    }

    public String getPath() {
        return getFolderPath();
    }

    public int getAlbumId() {
        return getBucketId();
    }

    /**
     * The cover is the GroupItem media item, the one passed to the first constructor until
     * replaced here.
     */
    public void setCoverItem(MediaItem mediaItem) {
        setMediaItem(mediaItem);
    }

    public MediaItem getCoverItem() {
        return getMediaItem();
    }

    // An album has no row of its own in the media store; nothing calls this.
    @Override
    public void removeFromStore(@NonNull ContentResolver resolver) {
    }
}
