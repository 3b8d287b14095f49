/*
 * Image entry of the media store. fromCursor turns a row queried with PROJECTION into an
 * ImageItem, toContentValues turns it back into column values, and removeFromStore deletes the row
 * and then the file. The URI methods use the media-store URI while the item sits at its original
 * path, and otherwise a file location in the recycle bin or private folder, checking the recycle
 * bin first. Parceling and cloning extend MediaItem with the orientation field.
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

import app.gallery.info.ImageItemCreator;
import app.gallery.info.ImageItemInfo;
import app.gallery.info.ItemInfo;

import java.io.File;

public class ImageItem extends MediaItem {
    public int orientation;
    /**
     * Column order here fixes the cursor indexes fromCursor reads, 0 for _id through 15 for _data;
     * reordering or inserting a column shifts every later index.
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
            "latitude",
            "longitude",
            "orientation",
            "_size",
            "_data",
    };

    public static final Parcelable.Creator<MediaItem> CREATOR = new ImageItemCreator();

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public ImageItem(int mediaId) {
        super(mediaId);
    }

    @Override
    public Uri getUri(Context context) {
        // Only items in neither state use the store URI, e.g. id 42 gives the Images external
        // content URI followed by /42; recycled wins over private when both are set.
        if (!isRecycled() && !isPrivate()) {
            return Uri.withAppendedPath(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(getId())
            );
        } else {
            File file = new File(isRecycled() ? getRecycleBinPath() : getPrivatePath());
            // Wraps the file in a content URI from the FileProvider whose authority is the package
            // name plus .fileprovider; getUriForFile throws IllegalArgumentException if the file
            // lies outside that provider's configured paths.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
    }

    @Override
    public Uri getDisplayUri() {
        if (!isRecycled() && !isPrivate()) {
            return Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(getId()));
        }
        // Same choice as getUri, but as a plain file URI, so no Context or provider is needed.
        return Uri.fromFile(new File(isRecycled() ? getRecycleBinPath() : getPrivatePath()));
    }

    @Override
    public Uri getContentUri() {
        return android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", getId());
        values.put("title", getTitle());
        values.put("_display_name", getDisplayName());
        values.put("mime_type", getMimeType());
        // A bucket id of 0 drops _id as well as bucket_id, e.g. bucket 0 gives neither column
        // while bucket 7 gives both; Math.abs(Integer.MIN_VALUE) stays negative, so that id
        // behaves like 0.
        if (Math.abs(getBucketId()) > 0)
            values.put("bucket_id", getBucketId());
        else
            values.remove("_id");
        values.put("bucket_display_name", getBucketName());
        values.put("datetaken", getDateTaken());
        values.put("date_added", getDateAdded());
        values.put("date_modified", getDateModified());
        values.put("width", getWidth());
        values.put("height", getHeight());
        values.put("latitude", getLatitude());
        values.put("longitude", getLongitude());
        values.put("orientation", orientation);
        values.put("_size", getSize());
        values.put("_data", getData());
        return values;
    }

    @Override
    public ItemInfo createTask() {
        return new ImageItemInfo(this);
    }

    @Override
    public ImageItem clone() {
        return new ImageItem(this);
    }

    /**
     * Copy constructor used by {@link #clone()}.
     */
    public ImageItem(ImageItem other) {
        super(other);
        orientation = other.orientation;
    }

    public ImageItem(Parcel in) {
        // Orientation follows the MediaItem fields, as writeToParcel writes it.
        super(in);
        orientation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(orientation);
    }

    public static ImageItem fromCursor(@NonNull Cursor cursor) {
        // Reads by position, so the cursor must come from a query using PROJECTION in its listed
        // order; the column names are never looked up.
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
        double latitude = cursor.getDouble(11);
        double longitude = cursor.getDouble(12);
        int degree = cursor.getInt(13);
        long size = cursor.getLong(14);
        String data = cursor.getString(15);
        // The id passed here also becomes lastId, through the MediaItem constructor.
        ImageItem imageItem = new ImageItem(mediaId);
        imageItem.setTitle(title);
        imageItem.setDisplayName(displayName);
        imageItem.setMimeType(mimeType);
        imageItem.setBucketId(bucketId);
        imageItem.setBucketName(bucketName);
        imageItem.setDateTaken(dateTime);
        imageItem.setDateAdded(addTime);
        imageItem.setDateModified(moditTime);
        imageItem.setWidth(width);
        imageItem.setHeight(height);
        imageItem.setLatitude(latitude);
        imageItem.setLongitude(longitude);
        imageItem.setOrientation(degree);
        imageItem.setSize(size);
        imageItem.setData(data);
        return imageItem;
    }

    // Removes the image from the media store, then deletes its file.
    @Override
    public void removeFromStore(@NonNull ContentResolver cr) {
        Uri baseUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        int ret = -1;
        try {
            // Selection _id=? matches only this item's row; delete returns a count of zero or
            // more, so ret is still -1 only when the call threw.
            ret = cr.delete(baseUri, PROJECTION[0] + "=?", new String[]{String.valueOf(getId())});
        } catch (Exception e) {
            Log.e("ImageItem", "An unknown exception occurred while deleting the image.");
            Log.e("ImageItem", String.valueOf(e.getMessage()));
        }
        if (ret == -1) {
            Log.e("ImageItem", "RemoteException 2 delete : " + getData());
        }
        // The file at data is deleted whatever the store call did, and copies in the recycle bin
        // or private folder are not touched; data must not be null, since new File(null) throws
        // NullPointerException.
        File file = new File(getData());
        if (file.exists()) {
            if (!file.delete()) {
                Log.e("ImageItem", "File.delete failed : " + getData());
            }
        }
    }
}
