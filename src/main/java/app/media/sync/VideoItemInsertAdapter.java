/*
 * Inserts a full VideoItem row through Room. createQuery names twenty-three columns with one
 * placeholder each, and bind fills them from the entity's getters in that exact column order.
 * Adding or moving a column means changing both the list and every later index.
 */
package app.media.sync;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

public class VideoItemInsertAdapter extends EntityInsertionAdapter<VideoItem> {
    public final MediaItemDaoImpl __db;
    public VideoItemInsertAdapter(MediaItemDaoImpl db, RoomDatabase __db_1) {
        super(__db_1);
        this.__db = db;
    }
    @Override
    public String createQuery() {
        // OR ABORT makes SQLite stop this statement and report an error when the insert breaks a
        // table constraint, instead of replacing or ignoring the row.
        return "INSERT OR ABORT INTO `VideoItem`(`datetaken`,`date_added`,`date_modified`,`duration`,`resolution`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement __stmt, VideoItem __entity) {
        __stmt.bindLong(1, __entity.getDateTaken());
        __stmt.bindLong(2, __entity.getDateAdded());
        __stmt.bindLong(3, __entity.getDateModified());
        // The video-only fields duration and resolution sit at 4 and 5. That puts every shared
        // field one index later than in the image update statement: title is 7 here and 6 there.
        __stmt.bindLong(4, __entity.getDuration());
        // Null text values are bound with bindNull rather than bindString, and this check repeats
        // for each nullable string column.
        if (__entity.getResolution() == null) {
            __stmt.bindNull(5);
        } else {
            __stmt.bindString(5, __entity.getResolution());
        }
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
        // Flags are stored as integers, 1 for true and 0 for false, and the private and recycled
        // flags follow the same rule.
        __tmp = __entity.isFavorite() ? 1 : 0;
        __stmt.bindLong(18, __tmp);
        __stmt.bindLong(19, (__entity.isPrivate() ? 1 : 0));
        if (__entity.getPrivatePath() == null) {
            __stmt.bindNull(20);
        } else {
            __stmt.bindString(20, __entity.getPrivatePath());
        }
        __stmt.bindLong(21, (__entity.isRecycled() ? 1 : 0));
        // The recycled date is bound as a plain long whether or not the item is marked recycled.
        __stmt.bindLong(22, __entity.getRecycledDate());
        if (__entity.getRecycleBinPath() == null) {
            __stmt.bindNull(23);
        } else {
            __stmt.bindString(23, __entity.getRecycleBinPath());
        }
    }
}
