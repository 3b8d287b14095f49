/*
 * Stores and reads image and video rows in two Room tables, ImageItem and VideoItem, each with
 * favorite, private and recycled flags. Writes go through six adapters built in the constructor:
 * each write method begins a transaction on the shared database, hands one item or a whole list to
 * the matching adapter, marks success and ends the transaction in finally, so a throw leaves
 * nothing committed. Reads acquire a pooled RoomSQLiteQuery, bind at most one date argument, run
 * it, copy each cursor row into a fresh entity and then close the cursor and release the query in
 * finally. Every read sorts newest datetaken first and breaks ties by _id descending.
 */
package app.media.sync;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;

import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MediaItemDao directly over Room's adapter and query types. No field changes after
 * construction, so the only state a call touches besides its own locals is the database and
 * whatever the adapters keep inside themselves.
 */
public class MediaItemDaoImpl implements MediaItemDao{
    /**
     * Backs insertImage, which passes a single item, and insertImages, which passes a list. Both
     * call insert inside their own transaction.
     */
    public final EntityInsertionAdapter insertImageAdapter;
    /**
     * Backs insertVideo, which passes a single item, and insertVideos, which passes a list. Both
     * call insert inside their own transaction.
     */
    public final EntityInsertionAdapter insertVideoAdapter;
    /**
     * The single RoomDatabase every method uses: writes call beginTransaction and endTransaction
     * on it, and reads call query on it. The adapters are built from the same instance, so each
     * adapter's statement runs inside the transaction this DAO opened around it.
     */
    public final RoomDatabase database;
    /**
     * Backs deleteImage through handle and deleteImages through handleMultiple. Room's handle
     * methods return the number of rows affected. Both callers discard that number, so they cannot
     * tell whether any row matched.
     */
    public final EntityDeletionOrUpdateAdapter deleteImageAdapter;
    /**
     * Backs deleteVideo through handle and deleteVideos through handleMultiple. The row count
     * those calls return is discarded.
     */
    public final EntityDeletionOrUpdateAdapter deleteVideoAdapter;
    /**
     * Backs updateImage through handle and updateImages through handleMultiple. The returned count
     * of updated rows is dropped.
     */
    public final EntityDeletionOrUpdateAdapter updateImageAdapter;
    /**
     * Backs updateVideo through handle and updateVideos through handleMultiple. The returned count
     * of updated rows is dropped.
     */
    public final EntityDeletionOrUpdateAdapter updateVideoAdapter;

    /**
     * All six adapters are created once per DAO, each from the same database and this DAO. The
     * fields are final, so the field that holds each adapter class never changes for the life of
     * the DAO.
     */
    public MediaItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertImageAdapter = new ImageItemInsertionAdapter(this, database);
        this.insertVideoAdapter = new VideoItemInsertAdapter(this, database);
        this.deleteImageAdapter = new ImageItemDeleteAdapter(this, database);
        this.deleteVideoAdapter = new VideoItemDeleteAdapter(this, database);
        this.updateImageAdapter = new ImageItemUpdateAdapter(this, database);
        this.updateVideoAdapter = new VideoItemUpdateAdapter(this, database);
    }

    /**
     * Deletes one image row inside its own transaction. If handle throws, setTransactionSuccessful
     * is never reached, endTransaction rolls back and the exception goes on to the caller with the
     * table unchanged.
     */
    @Override
    public void deleteImage(ImageItem imageItem) {
        // beginTransaction sits before the try, so the finally block only runs for a transaction
        // that really started. If begin itself throws, endTransaction is not called for a
        // transaction that never opened.
        this.database.beginTransaction();
        try {
            // deleteImageAdapter is the field that holds the ImageItemDeleteAdapter built in the
            // constructor.
            this.deleteImageAdapter.handle(imageItem);
            // This is the last statement in the try, so it is reached only after the adapter
            // returns normally. endTransaction reads this mark to choose between commit and
            // rollback.
            this.database.setTransactionSuccessful();
        }
        finally {
            // endTransaction runs on both the normal path and the throwing path. Without it the
            // transaction would stay open on the database after the method returns.
            this.database.endTransaction();
        }
    }

    /**
     * All deletions in the list share one transaction, so they commit together or not at all.
     * Example: with three items, a throw on the third rolls back the first two as well. An empty
     * list makes handleMultiple loop zero times, and an empty transaction commits.
     */
    @Override
    public void deleteImages(List<ImageItem> imageItems) {
        this.database.beginTransaction();
        try {
            this.deleteImageAdapter.handleMultiple(imageItems);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes one video row in its own transaction, the same way deleteImage handles image rows.
     */
    @Override
    public void deleteVideo(VideoItem videoItem) {
        this.database.beginTransaction();
        try {
            this.deleteVideoAdapter.handle(videoItem);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns a new list on every call, and never null. When no row matches, the while loop never
     * runs and the empty list is returned. In SQL a NULL compared with == 0 or != 0 yields NULL,
     * so rows whose favorite, private or recycled is NULL are left out.
     */
    @Override
    public List<ImageItem> getFavoriteImages() {
        // The second argument to acquire is the number of ? placeholders to bind, here zero. The
        // query object comes from Room's pool and goes back through release in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE favorite != 0  AND private == 0 AND recycled == 0 ORDER BY datetaken DESC, _id DESC", 0);
        // From here the cursor belongs to this method until the close in finally. The returned
        // list holds copied values, not the cursor.
        Cursor cursor = this.database.query(query);
        try {
            // Column positions are resolved once by name before the loop, not again for every row.
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent. That
            // throw happens inside the try, so the cursor is still closed and the query released.
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int orientationIndex = cursor.getColumnIndexOrThrow("orientation");
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int privateIndex = cursor.getColumnIndexOrThrow("private");
            int privatePathIndex = cursor.getColumnIndexOrThrow("privatePath");
            int recycledIndex = cursor.getColumnIndexOrThrow("recycled");
            int recycledDateIndex = cursor.getColumnIndexOrThrow("recycledDate");
            int recycleBinPathIndex = cursor.getColumnIndexOrThrow("recycleBinPath");
            // The capacity is set to the row count, so add never has to grow the backing array
            // while rows are copied.
            ArrayList<ImageItem> items = new ArrayList<>(cursor.getCount());
            // A new cursor sits before the first row, so the first moveToNext lands on row 0. The
            // loop ends when moveToNext returns false. Each pass builds one new ImageItem.
            while(cursor.moveToNext()) {
                // _id is read with getInt and passed to the constructor, so the id is fixed before
                // any setter runs. The remaining columns are then copied one setter each.
                ImageItem item = new ImageItem(cursor.getInt(idIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                item.setDateAdded(cursor.getLong(dateAddedIndex));
                item.setDateModified(cursor.getLong(dateModifiedIndex));
                item.setOrientation(cursor.getInt(orientationIndex));
                item.setTitle(cursor.getString(titleIndex));
                item.setDisplayName(cursor.getString(displayNameIndex));
                item.setMimeType(cursor.getString(mimeTypeIndex));
                item.setWidth(cursor.getInt(widthIndex));
                item.setHeight(cursor.getInt(heightIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setData(cursor.getString(dataIndex));
                item.setBucketId(cursor.getInt(bucketIdIndex));
                item.setBucketName(cursor.getString(bucketNameIndex));
                item.setLatitude(cursor.getDouble(latitudeIndex));
                item.setLongitude(cursor.getDouble(longitudeIndex));
                // Stored flags become booleans through != 0, the same test the SQL uses, so a
                // stored 2 reads as true just as 1 does.
                item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                item.setPrivate(cursor.getInt(privateIndex) != 0);
                item.setPrivatePath(cursor.getString(privatePathIndex));
                item.setRecycled(cursor.getInt(recycledIndex) != 0);
                item.setRecycledDate(cursor.getLong(recycledDateIndex));
                item.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                items.add(item);
            }
            // The return value is fully built before finally runs. Closing the cursor afterwards
            // does not affect the items already copied out.
            return items;
        }
        finally {
            // After release, the pooled query object may be handed out by a later acquire, so
            // nothing here may touch it again.
            cursor.close();
            query.release();
        }
    }

    /**
     * The private flag is not checked here, so a row with private and recycled both set is
     * returned both here (or by getRecycledImagesBefore) and by getPrivateImages.
     */
    @Override
    public List<ImageItem> getRecycledImagesSince(long recycledDate) {
        // Only recycled rows whose recycledDate is strictly greater than the argument. This pairs
        // with getRecycledImagesBefore, which uses <= on the same value. For an argument of
        // 500, a row dated 500 appears only there and a row dated 501 only here. Every recycled
        // row with a non-NULL recycledDate lands in exactly one of the two lists; a NULL
        // recycledDate compares as neither and drops out of both.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE recycled != 0 AND recycledDate > ? ORDER BY datetaken DESC, _id DESC", 1);
        // Bind positions start at 1, matching the single ? and the argument count of 1 given to
        // acquire. Example: an argument of 500 binds 500, and rows dated 501 and up come back.
        query.bindLong(1, recycledDate);
        Cursor cursor = this.database.query(query);
        try {
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int orientationIndex = cursor.getColumnIndexOrThrow("orientation");
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int privateIndex = cursor.getColumnIndexOrThrow("private");
            int privatePathIndex = cursor.getColumnIndexOrThrow("privatePath");
            int recycledIndex = cursor.getColumnIndexOrThrow("recycled");
            int recycledDateIndex = cursor.getColumnIndexOrThrow("recycledDate");
            int recycleBinPathIndex = cursor.getColumnIndexOrThrow("recycleBinPath");
            // With no recycled rows past the cutoff, the list stays empty and is returned as such,
            // not as null.
            ArrayList<ImageItem> items = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                ImageItem item = new ImageItem(cursor.getInt(idIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                item.setDateAdded(cursor.getLong(dateAddedIndex));
                item.setDateModified(cursor.getLong(dateModifiedIndex));
                item.setOrientation(cursor.getInt(orientationIndex));
                item.setTitle(cursor.getString(titleIndex));
                item.setDisplayName(cursor.getString(displayNameIndex));
                item.setMimeType(cursor.getString(mimeTypeIndex));
                item.setWidth(cursor.getInt(widthIndex));
                item.setHeight(cursor.getInt(heightIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setData(cursor.getString(dataIndex));
                item.setBucketId(cursor.getInt(bucketIdIndex));
                item.setBucketName(cursor.getString(bucketNameIndex));
                item.setLatitude(cursor.getDouble(latitudeIndex));
                item.setLongitude(cursor.getDouble(longitudeIndex));
                item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                item.setPrivate(cursor.getInt(privateIndex) != 0);
                item.setPrivatePath(cursor.getString(privatePathIndex));
                item.setRecycled(cursor.getInt(recycledIndex) != 0);
                // This is the same column compared in the WHERE clause, so every item built here
                // gets a recycledDate above the bound argument.
                item.setRecycledDate(cursor.getLong(recycledDateIndex));
                item.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                items.add(item);
            }
            return items;
        }
        finally {
            cursor.close();
            // Same release order as in getFavoriteImages: cursor first, then query.c(), on every
            // path.
            query.release();
        }
    }

    /**
     * Only private != 0 is tested; recycled and favorite are not. Among the image reads, this is
     * the only one that returns rows with private set and recycled 0. Private rows that are also
     * recycled appear here too.
     */
    @Override
    public List<ImageItem> getPrivateImages() {
        // No placeholders, so the argument count is 0 and nothing is bound before the query runs.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE private != 0 ORDER BY datetaken DESC, _id DESC", 0);
        Cursor cursor = this.database.query(query);
        try {
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int orientationIndex = cursor.getColumnIndexOrThrow("orientation");
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int privateIndex = cursor.getColumnIndexOrThrow("private");
            int privatePathIndex = cursor.getColumnIndexOrThrow("privatePath");
            int recycledIndex = cursor.getColumnIndexOrThrow("recycled");
            int recycledDateIndex = cursor.getColumnIndexOrThrow("recycledDate");
            int recycleBinPathIndex = cursor.getColumnIndexOrThrow("recycleBinPath");
            // The capacity comes from the number of private rows; an empty result yields an empty
            // list.
            ArrayList<ImageItem> items = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                ImageItem item = new ImageItem(cursor.getInt(idIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                item.setDateAdded(cursor.getLong(dateAddedIndex));
                item.setDateModified(cursor.getLong(dateModifiedIndex));
                item.setOrientation(cursor.getInt(orientationIndex));
                item.setTitle(cursor.getString(titleIndex));
                item.setDisplayName(cursor.getString(displayNameIndex));
                item.setMimeType(cursor.getString(mimeTypeIndex));
                item.setWidth(cursor.getInt(widthIndex));
                item.setHeight(cursor.getInt(heightIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setData(cursor.getString(dataIndex));
                item.setBucketId(cursor.getInt(bucketIdIndex));
                item.setBucketName(cursor.getString(bucketNameIndex));
                item.setLatitude(cursor.getDouble(latitudeIndex));
                item.setLongitude(cursor.getDouble(longitudeIndex));
                item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                item.setPrivate(cursor.getInt(privateIndex) != 0);
                item.setPrivatePath(cursor.getString(privatePathIndex));
                item.setRecycled(cursor.getInt(recycledIndex) != 0);
                item.setRecycledDate(cursor.getLong(recycledDateIndex));
                item.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                items.add(item);
            }
            return items;
        }
        finally {
            // The cursor is closed first, then the pooled query is released, the same sequence as
            // every other read here.
            cursor.close();
            query.release();
        }
    }

    /**
     * Taken with getPrivateImages and the two recycled reads, this covers every image row whose
     * flags are non-NULL. Private rows go to getPrivateImages, recycled rows go to a recycled list
     * once their date is non-NULL, and all the rest come here. Some rows land in two of those
     * lists.
     */
    @Override
    public List<ImageItem> getImageItems() {
        // Rows with private and recycled both exactly 0. favorite is not checked, so this list is
        // a superset of getFavoriteImages, which adds favorite != 0 to the same filter.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE private == 0 AND recycled == 0 ORDER BY datetaken DESC, _id DESC", 0);
        Cursor cursor = this.database.query(query);
        try {
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int orientationIndex = cursor.getColumnIndexOrThrow("orientation");
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int privateIndex = cursor.getColumnIndexOrThrow("private");
            int privatePathIndex = cursor.getColumnIndexOrThrow("privatePath");
            int recycledIndex = cursor.getColumnIndexOrThrow("recycled");
            int recycledDateIndex = cursor.getColumnIndexOrThrow("recycledDate");
            int recycleBinPathIndex = cursor.getColumnIndexOrThrow("recycleBinPath");
            // The list holds every non-private, non-recycled image, so for large tables its size
            // follows the whole table.
            ArrayList<ImageItem> items = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                ImageItem item = new ImageItem(cursor.getInt(idIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                item.setDateAdded(cursor.getLong(dateAddedIndex));
                item.setDateModified(cursor.getLong(dateModifiedIndex));
                item.setOrientation(cursor.getInt(orientationIndex));
                item.setTitle(cursor.getString(titleIndex));
                item.setDisplayName(cursor.getString(displayNameIndex));
                item.setMimeType(cursor.getString(mimeTypeIndex));
                item.setWidth(cursor.getInt(widthIndex));
                item.setHeight(cursor.getInt(heightIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setData(cursor.getString(dataIndex));
                item.setBucketId(cursor.getInt(bucketIdIndex));
                item.setBucketName(cursor.getString(bucketNameIndex));
                item.setLatitude(cursor.getDouble(latitudeIndex));
                item.setLongitude(cursor.getDouble(longitudeIndex));
                item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                item.setPrivate(cursor.getInt(privateIndex) != 0);
                item.setPrivatePath(cursor.getString(privatePathIndex));
                item.setRecycled(cursor.getInt(recycledIndex) != 0);
                item.setRecycledDate(cursor.getLong(recycledDateIndex));
                item.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                items.add(item);
            }
            return items;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Passing Long.MAX_VALUE makes the <= test true for every integer recycledDate, so every
     * recycled image with a non-NULL date comes back.
     */
    @Override
    public List<ImageItem> getRecycledImagesBefore(long recycledDate) {
        // Only recycled rows with recycledDate at or below the argument. This is the complement of
        // the strict > filter in getRecycledImagesSince. Keep the two operators opposite, or rows
        // on the boundary value will show up twice or vanish from both lists.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE recycled != 0 AND recycledDate <= ? ORDER BY datetaken DESC, _id DESC", 1);
        // Binds the cutoff to the single placeholder at position 1. Example: 500 matches rows
        // dated 500 and below.
        query.bindLong(1, recycledDate);
        Cursor cursor = this.database.query(query);
        try {
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int orientationIndex = cursor.getColumnIndexOrThrow("orientation");
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int privateIndex = cursor.getColumnIndexOrThrow("private");
            int privatePathIndex = cursor.getColumnIndexOrThrow("privatePath");
            int recycledIndex = cursor.getColumnIndexOrThrow("recycled");
            int recycledDateIndex = cursor.getColumnIndexOrThrow("recycledDate");
            int recycleBinPathIndex = cursor.getColumnIndexOrThrow("recycleBinPath");
            ArrayList<ImageItem> items = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                ImageItem item = new ImageItem(cursor.getInt(idIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                item.setDateAdded(cursor.getLong(dateAddedIndex));
                item.setDateModified(cursor.getLong(dateModifiedIndex));
                item.setOrientation(cursor.getInt(orientationIndex));
                item.setTitle(cursor.getString(titleIndex));
                item.setDisplayName(cursor.getString(displayNameIndex));
                item.setMimeType(cursor.getString(mimeTypeIndex));
                item.setWidth(cursor.getInt(widthIndex));
                item.setHeight(cursor.getInt(heightIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setData(cursor.getString(dataIndex));
                item.setBucketId(cursor.getInt(bucketIdIndex));
                item.setBucketName(cursor.getString(bucketNameIndex));
                item.setLatitude(cursor.getDouble(latitudeIndex));
                item.setLongitude(cursor.getDouble(longitudeIndex));
                item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                item.setPrivate(cursor.getInt(privateIndex) != 0);
                item.setPrivatePath(cursor.getString(privatePathIndex));
                item.setRecycled(cursor.getInt(recycledIndex) != 0);
                item.setRecycledDate(cursor.getLong(recycledDateIndex));
                item.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                items.add(item);
            }
            return items;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The video counterpart of getPrivateImages, testing only private != 0. Video rows add
     * duration and resolution columns and read no orientation column.
     */
    @Override
    public List<VideoItem> getPrivateVideos() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE private != 0 ORDER BY datetaken DESC, _id DESC", 0);
        Cursor cursor = this.database.query(query);
        try {
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            // These two index lookups exist only in the video reads. If the VideoItem result
            // lacked either column, getColumnIndexOrThrow would throw before any row was read.
            int durationIndex = cursor.getColumnIndexOrThrow("duration");
            int resolutionIndex = cursor.getColumnIndexOrThrow("resolution");
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int privateIndex = cursor.getColumnIndexOrThrow("private");
            int privatePathIndex = cursor.getColumnIndexOrThrow("privatePath");
            int recycledIndex = cursor.getColumnIndexOrThrow("recycled");
            int recycledDateIndex = cursor.getColumnIndexOrThrow("recycledDate");
            int recycleBinPathIndex = cursor.getColumnIndexOrThrow("recycleBinPath");
            // The capacity comes from the row count, so appending never grows the array.
            ArrayList<VideoItem> items = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                VideoItem item = new VideoItem(cursor.getInt(idIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                item.setDateAdded(cursor.getLong(dateAddedIndex));
                item.setDateModified(cursor.getLong(dateModifiedIndex));
                // The duration column is what feeds setDuration.
                item.setDuration(cursor.getLong(durationIndex));
                // resolution is stored as the string read from the column. width and height are
                // not taken from it; they come from their own columns below.
                item.setResolution(cursor.getString(resolutionIndex));
                item.setTitle(cursor.getString(titleIndex));
                item.setDisplayName(cursor.getString(displayNameIndex));
                item.setMimeType(cursor.getString(mimeTypeIndex));
                item.setWidth(cursor.getInt(widthIndex));
                item.setHeight(cursor.getInt(heightIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setData(cursor.getString(dataIndex));
                item.setBucketId(cursor.getInt(bucketIdIndex));
                item.setBucketName(cursor.getString(bucketNameIndex));
                item.setLatitude(cursor.getDouble(latitudeIndex));
                item.setLongitude(cursor.getDouble(longitudeIndex));
                item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                item.setPrivate(cursor.getInt(privateIndex) != 0);
                item.setPrivatePath(cursor.getString(privatePathIndex));
                item.setRecycled(cursor.getInt(recycledIndex) != 0);
                item.setRecycledDate(cursor.getLong(recycledDateIndex));
                item.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                items.add(item);
            }
            return items;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Each call builds a new list, so changing the returned list or its items does not write back
     * to the table. Only the write methods do that.
     */
    @Override
    public List<VideoItem> getFavoriteVideos() {
        // Same filter as getFavoriteImages, applied to the VideoItem table: favorite nonzero, with
        // private and recycled both exactly 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE favorite != 0 AND private == 0 AND recycled == 0 ORDER BY datetaken DESC, _id DESC", 0);
        Cursor cursor = this.database.query(query);
        try {
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int durationIndex = cursor.getColumnIndexOrThrow("duration");
            int resolutionIndex = cursor.getColumnIndexOrThrow("resolution");
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int privateIndex = cursor.getColumnIndexOrThrow("private");
            int privatePathIndex = cursor.getColumnIndexOrThrow("privatePath");
            int recycledIndex = cursor.getColumnIndexOrThrow("recycled");
            int recycledDateIndex = cursor.getColumnIndexOrThrow("recycledDate");
            int recycleBinPathIndex = cursor.getColumnIndexOrThrow("recycleBinPath");
            // If no video is a favorite outside the private and recycled sets, the loop never runs
            // and an empty list is returned.
            ArrayList<VideoItem> items = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                VideoItem item = new VideoItem(cursor.getInt(idIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                item.setDateAdded(cursor.getLong(dateAddedIndex));
                item.setDateModified(cursor.getLong(dateModifiedIndex));
                item.setDuration(cursor.getLong(durationIndex));
                item.setResolution(cursor.getString(resolutionIndex));
                item.setTitle(cursor.getString(titleIndex));
                item.setDisplayName(cursor.getString(displayNameIndex));
                item.setMimeType(cursor.getString(mimeTypeIndex));
                item.setWidth(cursor.getInt(widthIndex));
                item.setHeight(cursor.getInt(heightIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setData(cursor.getString(dataIndex));
                item.setBucketId(cursor.getInt(bucketIdIndex));
                item.setBucketName(cursor.getString(bucketNameIndex));
                item.setLatitude(cursor.getDouble(latitudeIndex));
                item.setLongitude(cursor.getDouble(longitudeIndex));
                item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                item.setPrivate(cursor.getInt(privateIndex) != 0);
                item.setPrivatePath(cursor.getString(privatePathIndex));
                item.setRecycled(cursor.getInt(recycledIndex) != 0);
                item.setRecycledDate(cursor.getLong(recycledDateIndex));
                item.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                items.add(item);
            }
            return items;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Together with getPrivateVideos and the two recycled video reads, this covers every video row
     * whose flags are non-NULL. Rows with private and recycled both 0 come here.
     */
    @Override
    public List<VideoItem> getVideoItems() {
        // Same filter as getImageItems, applied to the VideoItem table. Rows with any favorite
        // value pass as long as private and recycled are 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE private == 0 AND recycled == 0 ORDER BY datetaken DESC, _id DESC", 0);
        Cursor cursor = this.database.query(query);
        try {
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int durationIndex = cursor.getColumnIndexOrThrow("duration");
            int resolutionIndex = cursor.getColumnIndexOrThrow("resolution");
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int privateIndex = cursor.getColumnIndexOrThrow("private");
            int privatePathIndex = cursor.getColumnIndexOrThrow("privatePath");
            int recycledIndex = cursor.getColumnIndexOrThrow("recycled");
            int recycledDateIndex = cursor.getColumnIndexOrThrow("recycledDate");
            int recycleBinPathIndex = cursor.getColumnIndexOrThrow("recycleBinPath");
            // The capacity matches the result size, which can be the bulk of the VideoItem table
            // because only the two flags filter it.
            ArrayList<VideoItem> items = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                VideoItem item = new VideoItem(cursor.getInt(idIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                item.setDateAdded(cursor.getLong(dateAddedIndex));
                item.setDateModified(cursor.getLong(dateModifiedIndex));
                item.setDuration(cursor.getLong(durationIndex));
                item.setResolution(cursor.getString(resolutionIndex));
                item.setTitle(cursor.getString(titleIndex));
                item.setDisplayName(cursor.getString(displayNameIndex));
                item.setMimeType(cursor.getString(mimeTypeIndex));
                item.setWidth(cursor.getInt(widthIndex));
                item.setHeight(cursor.getInt(heightIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setData(cursor.getString(dataIndex));
                item.setBucketId(cursor.getInt(bucketIdIndex));
                item.setBucketName(cursor.getString(bucketNameIndex));
                item.setLatitude(cursor.getDouble(latitudeIndex));
                item.setLongitude(cursor.getDouble(longitudeIndex));
                item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                item.setPrivate(cursor.getInt(privateIndex) != 0);
                item.setPrivatePath(cursor.getString(privatePathIndex));
                item.setRecycled(cursor.getInt(recycledIndex) != 0);
                item.setRecycledDate(cursor.getLong(recycledDateIndex));
                item.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                items.add(item);
            }
            return items;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * As with images, private is not tested, so a private recycled video is returned here (or by
     * getRecycledVideosBefore) and by getPrivateVideos.
     */
    @Override
    public List<VideoItem> getRecycledVideosSince(long recycledDate) {
        // Only recycled video rows whose recycledDate is strictly greater than the argument. This
        // is the complement of the <= filter in getRecycledVideosBefore. For an argument of 500, a
        // row dated 501 is returned here and a row dated 500 is returned there.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE recycled != 0 AND recycledDate > ? ORDER BY datetaken DESC, _id DESC", 1);
        // The single argument binds at position 1, the only placeholder. A row with a NULL
        // recycledDate fails the > test and is left out.
        query.bindLong(1, recycledDate);
        Cursor cursor = this.database.query(query);
        try {
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int durationIndex = cursor.getColumnIndexOrThrow("duration");
            int resolutionIndex = cursor.getColumnIndexOrThrow("resolution");
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int privateIndex = cursor.getColumnIndexOrThrow("private");
            int privatePathIndex = cursor.getColumnIndexOrThrow("privatePath");
            int recycledIndex = cursor.getColumnIndexOrThrow("recycled");
            int recycledDateIndex = cursor.getColumnIndexOrThrow("recycledDate");
            int recycleBinPathIndex = cursor.getColumnIndexOrThrow("recycleBinPath");
            ArrayList<VideoItem> items = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                VideoItem item = new VideoItem(cursor.getInt(idIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                item.setDateAdded(cursor.getLong(dateAddedIndex));
                item.setDateModified(cursor.getLong(dateModifiedIndex));
                item.setDuration(cursor.getLong(durationIndex));
                item.setResolution(cursor.getString(resolutionIndex));
                item.setTitle(cursor.getString(titleIndex));
                item.setDisplayName(cursor.getString(displayNameIndex));
                item.setMimeType(cursor.getString(mimeTypeIndex));
                item.setWidth(cursor.getInt(widthIndex));
                item.setHeight(cursor.getInt(heightIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setData(cursor.getString(dataIndex));
                item.setBucketId(cursor.getInt(bucketIdIndex));
                item.setBucketName(cursor.getString(bucketNameIndex));
                item.setLatitude(cursor.getDouble(latitudeIndex));
                item.setLongitude(cursor.getDouble(longitudeIndex));
                item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                item.setPrivate(cursor.getInt(privateIndex) != 0);
                item.setPrivatePath(cursor.getString(privatePathIndex));
                item.setRecycled(cursor.getInt(recycledIndex) != 0);
                item.setRecycledDate(cursor.getLong(recycledDateIndex));
                item.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                items.add(item);
            }
            return items;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Passing the same value here and to getRecycledVideosSince splits the recycled videos with
     * non-NULL dates into two disjoint lists.
     */
    @Override
    public List<VideoItem> getRecycledVideosBefore(long recycledDate) {
        // Only recycled video rows with recycledDate at or below the argument, the other half of
        // the split made with getRecycledVideosSince.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE recycled != 0 AND recycledDate <= ? ORDER BY datetaken DESC, _id DESC", 1);
        // Binds the cutoff at position 1. Example: 500 returns recycled videos dated 500 or
        // earlier, and Long.MAX_VALUE returns every one with a non-NULL date.
        query.bindLong(1, recycledDate);
        Cursor cursor = this.database.query(query);
        try {
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int durationIndex = cursor.getColumnIndexOrThrow("duration");
            int resolutionIndex = cursor.getColumnIndexOrThrow("resolution");
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int privateIndex = cursor.getColumnIndexOrThrow("private");
            int privatePathIndex = cursor.getColumnIndexOrThrow("privatePath");
            int recycledIndex = cursor.getColumnIndexOrThrow("recycled");
            int recycledDateIndex = cursor.getColumnIndexOrThrow("recycledDate");
            int recycleBinPathIndex = cursor.getColumnIndexOrThrow("recycleBinPath");
            ArrayList<VideoItem> items = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                VideoItem item = new VideoItem(cursor.getInt(idIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                item.setDateAdded(cursor.getLong(dateAddedIndex));
                item.setDateModified(cursor.getLong(dateModifiedIndex));
                item.setDuration(cursor.getLong(durationIndex));
                item.setResolution(cursor.getString(resolutionIndex));
                item.setTitle(cursor.getString(titleIndex));
                item.setDisplayName(cursor.getString(displayNameIndex));
                item.setMimeType(cursor.getString(mimeTypeIndex));
                item.setWidth(cursor.getInt(widthIndex));
                item.setHeight(cursor.getInt(heightIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setData(cursor.getString(dataIndex));
                item.setBucketId(cursor.getInt(bucketIdIndex));
                item.setBucketName(cursor.getString(bucketNameIndex));
                item.setLatitude(cursor.getDouble(latitudeIndex));
                item.setLongitude(cursor.getDouble(longitudeIndex));
                item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                item.setPrivate(cursor.getInt(privateIndex) != 0);
                item.setPrivatePath(cursor.getString(privatePathIndex));
                item.setRecycled(cursor.getInt(recycledIndex) != 0);
                item.setRecycledDate(cursor.getLong(recycledDateIndex));
                item.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                items.add(item);
            }
            return items;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts one image row through insert(entity) in its own transaction. A throw from the
     * adapter skips the success mark, so endTransaction rolls back.
     */
    @Override
    public void insertImage(ImageItem imageItem) {
        this.database.beginTransaction();
        try {
            this.insertImageAdapter.insert(imageItem);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Uses the insert overload that takes the whole list, all under one transaction. Example: if
     * the fourth of ten items fails, the three already inserted are rolled back with it and none
     * of the ten remain.
     */
    @Override
    public void insertImages(List<ImageItem> imageItems) {
        this.database.beginTransaction();
        try {
            this.insertImageAdapter.insert(imageItems);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts one video row in its own transaction, built the same way as insertImage.
     */
    @Override
    public void insertVideo(VideoItem videoItem) {
        this.database.beginTransaction();
        try {
            this.insertVideoAdapter.insert(videoItem);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts the whole list of videos in one transaction, so either every row is written or,
     * after a throw, none are.
     */
    @Override
    public void insertVideos(List<VideoItem> videoItems) {
        this.database.beginTransaction();
        try {
            this.insertVideoAdapter.insert(videoItems);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * An UPDATE that matches no row changes nothing and raises no error here, because the count
     * from handle is not checked.
     */
    @Override
    public void updateImage(ImageItem imageItem) {
        this.database.beginTransaction();
        try {
            // updateImageAdapter is the field that holds the ImageItemUpdateAdapter built in the
            // constructor.
            this.updateImageAdapter.handle(imageItem);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * As with updateImage, if the item matches no row the call returns normally and the table is
     * unchanged.
     */
    @Override
    public void updateVideo(VideoItem videoItem) {
        this.database.beginTransaction();
        try {
            // A single VideoItem write through updateVideoAdapter (the VideoItemUpdateAdapter), wrapped
            // like the other writes.
            this.updateVideoAdapter.handle(videoItem);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Example: with ten items, a throw while updating the fourth rolls back the first three,
     * leaving the table as it was before the call.
     */
    @Override
    public void updateVideos(List<VideoItem> videoItems) {
        this.database.beginTransaction();
        try {
            // A batch variant of updateVideo. The list goes through the same field in one call
            // under a single beginTransaction()/endTransaction() pair.
            this.updateVideoAdapter.handleMultiple(videoItems);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes every listed video under one transaction. Items that match no row add nothing to the
     * count, and the count itself is discarded.
     */
    @Override
    public void deleteVideos(List<VideoItem> videoItems) {
        this.database.beginTransaction();
        try {
            // deleteVideoAdapter is the field that holds the VideoItemDeleteAdapter.
            this.deleteVideoAdapter.handleMultiple(videoItems);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the listed images under one transaction. An empty list commits an empty transaction,
     * and a throw part-way rolls back every update made earlier in the same call.
     */
    @Override
    public void updateImages(List<ImageItem> imageItems) {
        this.database.beginTransaction();
        try {
            // updateImageAdapter is the field that holds the ImageItemUpdateAdapter.
            this.updateImageAdapter.handleMultiple(imageItems);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }
}
