/*
 * Holds one media-store row's metadata and moves its file among three places: the original data
 * path, a private folder and a recycle bin. moveToPrivate, moveToRecycleBin and restore move the
 * file with commons-io FileUtils and then set the isPrivate and recycled flags. The two outbound
 * moves also store the new path. deleteFile and the subclasses' URI methods read these flags and
 * paths to find the file's current location. Subclasses add URIs, content values and tasks, and
 * extend parceling by appending fields after writeToParcel's sequence, which the Parcel
 * constructor reads back in the same order.
 */
package com.fenvaro.lib.welnenor.datas.bean;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;

import app.gallery.data.Callback;
import app.gallery.data.ContentResolverAware;
import app.gallery.data.SourceMarker;
import app.gallery.info.BaseMediaItem;
import app.gallery.info.ItemInfo;
import app.gallery.util.StoragePaths;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Represents an image or a video item loaded from the media store.
 */
public abstract class MediaItem extends BaseMediaItem implements Parcelable, Cloneable, ContentResolverAware, SourceMarker, Callback {
    public String title;
    public String displayName;
    public String mimeType;
    public int width;
    public int height;
    public long size;

    /**
     * Path of the file at its original location, filled from the _data column by the subclasses'
     * fromCursor; restore moves files back here.
     */
    public String data;
    public int bucketId;
    public String bucketName;
    public double latitude;
    public double longitude;
    public boolean favorite;
    /**
     * Set by moveToPrivate and cleared by moveToRecycleBin and by restore from the private folder;
     * together with recycled it decides which of the three paths holds the file.
     */
    public boolean isPrivate;
    public String privatePath;
    public boolean recycled;
    /**
     * -1 means the item has never been moved to the recycle bin.
     */
    public long recycledDate = -1;
    public String recycleBinPath;
    public int mediaId;
    /**
     * lastId mirrors mediaId after every constructor and setMediaId, and differs only after
     * setLastId; it is neither parcelled nor copied, so both of those paths reset it to mediaId.
     */
    public int lastId;

    public MediaItem(int mediaId) {
        this.mediaId = mediaId;
        lastId = mediaId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getData() {
        return data;
    }

    public String getPrivatePath() {
        return privatePath;
    }

    public String getRecycleBinPath() {
        return recycleBinPath;
    }

    public long getRecycledDate() {
        return recycledDate;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public abstract Uri getContentUri();

    public abstract Uri getDisplayUri();

    public abstract Uri getUri(Context context);

    public abstract ContentValues toContentValues();

    public abstract ItemInfo createTask();

    @Override
    public abstract MediaItem clone();

    // Moves the file into the private folder and remembers its new path.
    public void moveToPrivate() {
        // Nothing happens if the original file is missing: the flags and privatePath stay
        // unchanged.
        File file = new File(data);
        // The source is always data, whatever the current flags say, and the recycled flag is left
        // untouched.
        if (file.exists()) {
            // The name is the display name with the media id appended, e.g. a.jpg and id 42 give
            // a.jpg42 in the private folder, so two items with the same name do not collide.
            String privatePath = StoragePaths.privateDir + File.separatorChar + displayName + mediaId;
            File targetFile = new File(privatePath);
            // An existing target is kept and not overwritten, but the item is still marked as
            // private.
            if (!targetFile.exists()) {
                try {
                    FileUtils.moveFile(file, targetFile);
                } catch (IOException | NullPointerException e) {
                    Log.e("MediaItem", e.getMessage());
                    return;
                }
            }
            // Flags are set only when the move did not throw.
            setPrivate(true);
            setPrivatePath(privatePath);
        }
    }


    public boolean isFavorite() {
        return favorite;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isRecycled() {
        return recycled;
    }


    // Moves the file back from the recycle bin or private folder to its original path.
    public void restore() {
        // src stays null when the item is neither recycled nor private, and then nothing happens.
        String src = null;
        boolean fromRecycleBin = isRecycled();
        // Recycle bin first; the flag is cleared before the move and set again if the move
        // fails.
        if (isRecycled()) {
            src = recycleBinPath;
            setRecycled(false);
        } else if (isPrivate()) {
            // An item that was private before recycling comes back to data, not to the private
            // folder, because moveToRecycleBin cleared isPrivate.
            src = privatePath;
            setPrivate(false);
        }
        // privatePath, recycleBinPath and recycledDate are left as they were in every branch.
        if (src != null) {
            File file = new File(src);
            // If the source file is missing, the cleared flag is not set back, so the item reads
            // as restored without any move.
            if (file.exists()) {
                File target = new File(data);
                try {
                    // moveFile refuses an existing destination with FileExistsException, an
                    // IOException, so a file already present at data makes the move fail and the
                    // flag return.
                    FileUtils.moveFile(file, target);
                } catch (IOException e) {
                    Log.e("MediaItem", e.getMessage());
                    if (fromRecycleBin) setRecycled(true); else setPrivate(true);
                }
            }
        }
    }


    // Moves the file from its current location into the recycle bin folder.
    public void moveToRecycleBin() {
        // Starts from wherever the file is now: recycle bin, private folder, then original path.
        String currPath = isRecycled() ? getRecycleBinPath() : (isPrivate() ? getPrivatePath() : getData());
        File file = new File(currPath);
        if (file.exists()) {
            // Built like the private name, e.g. a.jpg and id 42 give a.jpg42 in the recycle bin
            // folder.
            String recycleBinPath = StoragePaths.recycleBinDir + File.separatorChar + displayName + mediaId;
            File targetFile = new File(recycleBinPath);
            // Calling this again on a recycled item with unchanged displayName and mediaId finds
            // the target already there, skips the move and only refreshes recycledDate; any other
            // existing file at that name also skips the move, leaving the source in place.
            if (!targetFile.exists()) {
                try {
                    FileUtils.moveFile(file, targetFile);
                } catch (IOException | NullPointerException e) {
                    // As in moveToPrivate, a thrown move returns before any flag changes.
                    Log.e("MediaItem", e.getMessage());
                    return;
                }
            }
            // The private flag is cleared because the file has left the private folder; the time is
            // in epoch milliseconds.
            setPrivate(false);
            setRecycled(true);
            setRecycledDate(System.currentTimeMillis());
            // privatePath keeps its old value even though isPrivate is now false.
            setRecycleBinPath(recycleBinPath);
        }
    }


    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Resets lastId too, so setLastId must come after this call to keep a different value.
     */
    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
        this.lastId = mediaId;
    }

    /**
     * Compares names, paths, size, dimensions, location and move state; mediaId, lastId, mimeType
     * and the inherited dates are ignored.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        // Any MediaItem subclass can match another, e.g. an ImageItem and a VideoItem with equal
        // shared fields are equal, since orientation, duration and resolution are not compared.
        if (!(obj instanceof MediaItem))
            return false;
        MediaItem object = (MediaItem) obj;
        // Each string field goes through the same null-safe test: two nulls match, null against
        // non-null does not.
        if (title == null) {
            if (object.getTitle() != null)
                return false;
        } else if (!title.equals(object.getTitle())) {
            return false;
        }
        if (displayName == null) {
            if (object.getDisplayName() != null)
                return false;
        } else if (!displayName.equals(object.getDisplayName())) {
            return false;
        }
        if (data == null) {
            if (object.getData() != null)
                return false;
        } else if (!data.equals(object.getData())) {
            return false;
        }
        if (bucketName == null) {
            if (object.getBucketName() != null)
                return false;
        } else if (!bucketName.equals(object.getBucketName())) {
            return false;
        }
        if (privatePath == null) {
            if (object.getPrivatePath() != null)
                return false;
        } else if (!privatePath.equals(object.getPrivatePath())) {
            return false;
        }
        if (recycleBinPath == null) {
            if (object.getRecycleBinPath() != null)
                return false;
        } else if (!recycleBinPath.equals(object.getRecycleBinPath())) {
            return false;
        }
        if (width != object.getWidth()) {
            return false;
        }
        if (height != object.getHeight()) {
            return false;
        }
        if (size != object.getSize()) {
            return false;
        }
        if (bucketId != object.getBucketId()) {
            return false;
        }
        // Doubles compare with !=, so a NaN coordinate never matches, while 0.0 and -0.0 do.
        if (latitude != object.getLatitude()) {
            return false;
        }
        if (longitude != object.getLongitude()) {
            return false;
        }

        if (favorite != object.isFavorite()) {
            return false;
        }
        if (isPrivate != object.isPrivate()) {
            return false;
        }
        if (recycled != object.isRecycled()) {
            return false;
        }
        if (recycledDate != object.getRecycledDate()) {
            return false;
        }
        return true;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns mediaId, not lastId; the subclasses' store URIs and deletions use this value.
     */
    public int getId() {
        return mediaId;
    }

    public void deleteFile() {
        // Picks the current location the same way as moveToRecycleBin, recycle bin before private
        // folder before data; a missing file is skipped without logging.
        String currPath = isRecycled() ? getRecycleBinPath() : (isPrivate() ? getPrivatePath() : getData());
        File file = new File(currPath);
        if (file.exists()) {
            if (!file.delete()) {
                Log.e("MediaItem", "File.delete failed : " + getData());
            }
        }
    }

    public int getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getLastId() {
        return lastId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in this exact order and subclasses append their
        // fields after recycleBinPath, so any insertion here must be mirrored in both places.
        dest.writeInt(mediaId);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeLong(dateTaken);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeString(data);
        dest.writeInt(bucketId);
        dest.writeString(bucketName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // Booleans travel as ints, 1 for true, and are read back as != 0.
        dest.writeInt(favorite ? 1 : 0);
        dest.writeInt(isPrivate ? 1 : 0);
        dest.writeString(privatePath);
        dest.writeInt(recycled ? 1 : 0);
        dest.writeLong(recycledDate);
        dest.writeString(recycleBinPath);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Writes size, the file size in bytes.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public void setData(String data) {
        this.data = data;
    }


    public void setRecycleBinPath(String recycleBinPath) {
        this.recycleBinPath = recycleBinPath;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public void setRecycledDate(long recycledDate) {
        this.recycledDate = recycledDate;
    }

    public void setPrivatePath(String privatePath) {
        this.privatePath = privatePath;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public MediaItem(MediaItem other) {
        this.mediaId = other.mediaId;
        // Takes the copy's mediaId, so a lastId set apart on other is not carried over.
        this.lastId = this.mediaId;
        this.title = other.title;
        this.displayName = other.displayName;
        this.mimeType = other.mimeType;
        this.dateTaken = other.getDateTaken();
        this.dateAdded = other.getDateAdded();
        this.dateModified = other.getDateModified();
        this.width = other.width;
        this.height = other.height;
        this.size = other.size;
        this.data = other.data;
        this.bucketId = other.bucketId;
        this.bucketName = other.bucketName;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.favorite = other.favorite;
        this.isPrivate = other.isPrivate;
        this.privatePath = other.privatePath;
        this.recycled = other.recycled;
        this.recycledDate = other.recycledDate;
        this.recycleBinPath = other.recycleBinPath;
    }

    @Override
    public int compareTo(BaseMediaItem other) {
        // Ties in the inherited ordering fall back to media id, e.g. ids 7 and 3 give 4, so the
        // item with id 7 sorts after; a tie with any other BaseMediaItem returns 1.
        int ret = super.compareTo(other);
        if (ret == 0) {
            if (other instanceof MediaItem) {
                return this.mediaId - ((MediaItem) other).getId();
            } else {
                return 1;
            }
        }
        return ret;
    }

    public MediaItem(Parcel in) {
        mediaId = in.readInt();
        lastId = mediaId;
        title = in.readString();
        displayName = in.readString();
        mimeType = in.readString();
        dateTaken = in.readLong();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        data = in.readString();
        bucketId = in.readInt();
        bucketName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        favorite = in.readInt() != 0;
        isPrivate = in.readInt() != 0;
        privatePath = in.readString();
        recycled = in.readInt() != 0;
        recycledDate = in.readLong();
        recycleBinPath = in.readString();
    }

    public int getAlbumId() {
        return getBucketId();
    }

    /**
     * Bucket id as a string key, e.g. bucket 12 gives "12"; getAlbumId returns the same number as
     * an int.
     */
    public String getAlbumKey() {
        return String.valueOf(getBucketId());
    }

    // TimeLineDaySource looks groups up by getTimeLabel(), so the classifier's key must be it.
    public String getTimeLineKey() {
        return getTimeLabel();
    }

    public String getFilePath() {
        return getData();
    }
}
