/*
 * Video entry of the media store, parallel to ImageItem. fromCursor builds a VideoItem from a row
 * queried with PROJECTION, toContentValues maps it back to columns, and removeFromStore deletes
 * the row and then the file. The URI methods choose the Video media-store URI for items at their
 * original path, and otherwise a file location in the recycle bin or private folder. Parceling and
 * cloning add duration and resolution after the MediaItem fields.
 */
package com.fenvaro.lib.welnenor.datas.bean;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;

import app.gallery.info.ItemInfo;
import app.gallery.info.VideoItemCreator;
import app.gallery.info.VideoItemInfo;

import java.io.File;

public class VideoItem extends MediaItem {
    /**
     * Holds the media store "duration" column.
     */
    public long duration;
    /**
     * Kept as the string the resolution column holds; it is carried through but never parsed.
     */
    public String resolution;

    /**
     * Unlike the image list, resolution sits at index 11, pushing latitude to 12, duration to 14,
     * _size to 15 and _data to 16; fromCursor depends on these positions.
     */
    public static final String[] PROJECTION = new String[]{
            "_id",
            "title",
            "_display_name",
            "mime_type",
            "bucket_id",
            "bucket_display_name",
            "datetaken",
            "date_added",
            "date_modified",
            "width",
            "height",
            "resolution",
            "latitude",
            "longitude",
            "duration",
            "_size",
            "_data",
    };

    public static final Parcelable.Creator<MediaItem> CREATOR = new VideoItemCreator();

    public long getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }

    public VideoItem(int mediaId) {
        super(mediaId);
    }

    public static VideoItem fromCursor(@NonNull Cursor cursor) {
        // Reads by position, as ImageItem.fromCursor does, so the cursor's columns must follow
        // PROJECTION exactly; a query with another column order would put values into the wrong
        // fields.
        int mediaId = cursor.getInt(0);
        String title = cursor.getString(1);
        String displayName = cursor.getString(2);
        String mimeType = cursor.getString(3);
        int bucketId = cursor.getInt(4);
        String bucketName = cursor.getString(5);
        long dateTime = cursor.getLong(6);
        long addTime = cursor.getLong(7);
        long moditTime = cursor.getLong(8);
        int width = cursor.getInt(9);
        int height = cursor.getInt(10);
        String resolution = cursor.getString(11);
        double latitude = cursor.getDouble(12);
        double longitude = cursor.getDouble(13);
        long duration = cursor.getLong(14);
        long size = cursor.getLong(15);
        String data = cursor.getString(16);
        // mediaId from column 0 also seeds lastId.
        VideoItem videoItem = new VideoItem(mediaId);
        videoItem.setTitle(title);
        videoItem.setDisplayName(displayName);
        videoItem.setMimeType(mimeType);
        videoItem.setBucketId(bucketId);
        videoItem.setBucketName(bucketName);
        videoItem.setDateTaken(dateTime);
        videoItem.setDateAdded(addTime);
        videoItem.setDateModified(moditTime);
        videoItem.setWidth(width);
        videoItem.setHeight(height);
        videoItem.setResolution(resolution);
        videoItem.setLatitude(latitude);
        videoItem.setLongitude(longitude);
        videoItem.setDuration(duration);
        videoItem.setSize(size);
        videoItem.setData(data);
        return videoItem;
    }

    @Override
    public Uri getUri(Context context) {
        // Recycled or private items are not served from the store URI; recycled is checked first
        // when picking the file.
        if (!isRecycled() && !isPrivate()) {
            return Uri.withAppendedPath(
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(getId())
            );
        } else {
            File file = new File(isRecycled() ? getRecycleBinPath() : getPrivatePath());
            // Needs a Context for the package name that forms the provider authority;
            // getUriForFile throws IllegalArgumentException if the file lies outside the
            // provider's configured paths.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
    }

    @Override
    public Uri getDisplayUri() {
        if (!isRecycled() && !isPrivate()) {
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(getId()));
        }
        // A file URI needs no provider, e.g. a recycled item gives file: followed by its
        // recycle-bin path.
        return Uri.fromFile(new File(isRecycled() ? getRecycleBinPath() : getPrivatePath()));
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    @Override
    public Uri getContentUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", getId());
        values.put("title", getTitle());
        values.put("_display_name", getDisplayName());
        values.put("mime_type", getMimeType());
        // A zero bucket id removes _id too, so such values carry neither id column; otherwise both
        // are present, with bucket_id taken as it stands, negative ones included.
        if (Math.abs(getBucketId()) > 0)
            values.put("bucket_id", getBucketId());
        else {
            values.remove("_id");
        }
        values.put("bucket_display_name", getBucketName());
        values.put("datetaken", getDateTaken());
        values.put("date_added", getDateAdded());
        values.put("date_modified", getDateModified());
        values.put("width", getWidth());
        values.put("height", getHeight());
        values.put("resolution", getResolution());
        values.put("latitude", getLatitude());
        values.put("longitude", getLongitude());
        // Reads the field directly, unlike the neighbouring getter calls; the value is the same.
        values.put("duration", duration);
        values.put("_size", getSize());
        values.put("_data", getData());
        return values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // duration and resolution follow the MediaItem fields, in the order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
        dest.writeString(resolution);
    }

    @Override
    public ItemInfo createTask() {
        return new VideoItemInfo(this);
    }

    @Override
    public VideoItem clone() {
        return new VideoItem(this);
    }

    /**
     * Copy constructor used by {@link #clone()}.
     */
    public VideoItem(VideoItem other) {
        super(other);
        duration = other.duration;
        resolution = other.resolution;
    }

    public VideoItem(Parcel in) {
        super(in);
        duration = in.readLong();
        resolution = in.readString();
    }

    // Removes the video from the media store, then deletes its file.
    @Override
    public void removeFromStore(@NonNull ContentResolver cr) {
        Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        int ret = -1;
        try {
            // Deletes only the row whose _id equals this item's id; ret stays -1 only if delete
            // threw, since it otherwise returns a non-negative row count.
            ret = cr.delete(baseUri, PROJECTION[0] + "=?", new String[]{String.valueOf(getId())});
        } catch (Exception e) {
            Log.e("VideoItem", "An unknown exception occurred while deleting the video.");
            Log.e("VideoItem", String.valueOf(e.getMessage()));
        }
        if (ret == -1) {
            Log.e("VideoItem", "RemoteException 2 delete : " + getData());
        }
        // The file at data is removed even if the store call failed; files in the recycle bin or
        // private folder are not touched here.
        File file = new File(getData());
        if (file.exists()) {
            if (!file.delete()) {
                Log.e("VideoItem", "File.delete failed : " + getData());
            }
        }
    }
}
