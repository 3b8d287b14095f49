/*
 * Writes every stored column of a VideoItem back to its row through Room. createQuery lists
 * twenty-three SET placeholders plus the WHERE key, and bind fills all twenty-four from the entity
 * in that order. The column list and the bind indexes must be edited together.
 */
package app.media.sync;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

public class VideoItemUpdateAdapter extends EntityDeletionOrUpdateAdapter<VideoItem> {
    public final MediaItemDaoImpl __db;
    public VideoItemUpdateAdapter(MediaItemDaoImpl db, RoomDatabase __db_1) {
        super(__db_1);
        this.__db = db;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes SQLite abort the statement and raise an error on a constraint conflict. A
        // WHERE that matches no row simply changes nothing.
        return "UPDATE OR ABORT `VideoItem` SET `datetaken` = ?,`date_added` = ?,`date_modified` = ?,`duration` = ?,`resolution` = ?,`_id` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ? WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement __stmt, VideoItem __entity) {
        __stmt.bindLong(1, __entity.getDateTaken());
        __stmt.bindLong(2, __entity.getDateAdded());
        __stmt.bindLong(3, __entity.getDateModified());
        // Duration and resolution shift every later column one place compared with the image
        // update, so the id lands at 6 and the WHERE key at 24.
        __stmt.bindLong(4, __entity.getDuration());
        // Null strings go through bindNull, since only non-null text is passed to bindString, and
        // each nullable column below repeats this check.
        if (__entity.getResolution() == null) {
            __stmt.bindNull(5);
        } else {
            __stmt.bindString(5, __entity.getResolution());
        }
        // SET _id uses the same id as the WHERE key, so the row is rewritten in place without
        // taking another id.
        __stmt.bindLong(6, __entity.getId());
        if (__entity.getTitle() == null) {
            __stmt.bindNull(7);
        } else {
            __stmt.bindString(7, __entity.getTitle());
        }
        if (__entity.getDisplayName() == null) {
            __stmt.bindNull(8);
        } else {
            __stmt.bindString(8, __entity.getDisplayName());
        }
        if (__entity.getMimeType() == null) {
            __stmt.bindNull(9);
        } else {
            __stmt.bindString(9, __entity.getMimeType());
        }
        __stmt.bindLong(10, __entity.getWidth());
        __stmt.bindLong(11, __entity.getHeight());
        __stmt.bindLong(12, __entity.getSize());
        if (__entity.getData() == null) {
            __stmt.bindNull(13);
        } else {
            __stmt.bindString(13, __entity.getData());
        }
        __stmt.bindLong(14, __entity.getBucketId());
        if (__entity.getBucketName() == null) {
            __stmt.bindNull(15);
        } else {
            __stmt.bindString(15, __entity.getBucketName());
        }
        __stmt.bindDouble(16, __entity.getLatitude());
        __stmt.bindDouble(17, __entity.getLongitude());
        final int __tmp;
        // Booleans become integers, 1 for true and 0 for false, the same as the private and
        // recycled flags that follow.
        __tmp = __entity.isFavorite() ? 1 : 0;
        __stmt.bindLong(18, __tmp);
        __stmt.bindLong(19, (__entity.isPrivate() ? 1 : 0));
        if (__entity.getPrivatePath() == null) {
            __stmt.bindNull(20);
        } else {
            __stmt.bindString(20, __entity.getPrivatePath());
        }
        __stmt.bindLong(21, (__entity.isRecycled() ? 1 : 0));
        __stmt.bindLong(22, __entity.getRecycledDate());
        if (__entity.getRecycleBinPath() == null) {
            __stmt.bindNull(23);
        } else {
            __stmt.bindString(23, __entity.getRecycleBinPath());
        }
        // Binding the WHERE key from getId again selects the row being rewritten.
        __stmt.bindLong(24, __entity.getId());
    }
}
