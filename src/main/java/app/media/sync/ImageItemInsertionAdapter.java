/*
 * Binds each ImageItem to a Room insert statement, one positional parameter per column, so Room
 * can write image rows with INSERT OR ABORT.
 */
package app.media.sync;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;

public class ImageItemInsertionAdapter extends EntityInsertionAdapter<ImageItem> {
    public final MediaItemDaoImpl dao;

    public ImageItemInsertionAdapter(MediaItemDaoImpl dao, RoomDatabase database) {
        // Room needs the database to compile and reuse the statement that createQuery returns.
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ImageItem imageItem) {
        // Bind indexes start at 1 and must follow the column order in createQuery. Reordering only
        // one side would put values in the wrong columns.
        statement.bindLong(1, imageItem.getDateTaken());
        statement.bindLong(2, imageItem.getDateAdded());
        statement.bindLong(3, imageItem.getDateModified());
        statement.bindLong(4, imageItem.getOrientation());
        statement.bindLong(5, imageItem.getId());
        // Strings that may be null are bound with bindNull, so the column stores SQL NULL instead
        // of a text value.
        if (imageItem.getTitle() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, imageItem.getTitle());
        }

        if (imageItem.getDisplayName() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, imageItem.getDisplayName());
        }

        if (imageItem.getMimeType() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, imageItem.getMimeType());
        }

        statement.bindLong(9, imageItem.getWidth());
        statement.bindLong(10, imageItem.getHeight());
        statement.bindLong(11, imageItem.getSize());
        if (imageItem.getData() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, imageItem.getData());
        }

        statement.bindLong(13, imageItem.getBucketId());
        if (imageItem.getBucketName() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, imageItem.getBucketName());
        }

        // Coordinates are bound as doubles and stored as REAL values.
        statement.bindDouble(15, imageItem.getLatitude());
        statement.bindDouble(16, imageItem.getLongitude());
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. For
        // example, a favorite item that is not private binds 1 at index 17 and 0 at index 18.
        int flag = imageItem.isFavorite() ? 1 : 0;
        statement.bindLong(17, flag);
        flag = imageItem.isPrivate() ? 1 : 0;
        statement.bindLong(18, flag);
        if (imageItem.getPrivatePath() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, imageItem.getPrivatePath());
        }

        flag = imageItem.isRecycled() ? 1 : 0;
        statement.bindLong(20, flag);
        // The recycled date is bound even when the item is not recycled, so rows that are not
        // recycled keep whatever date value the item holds.
        statement.bindLong(21, imageItem.getRecycledDate());
        if (imageItem.getRecycleBinPath() == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, imageItem.getRecycleBinPath());
        }

    }

    @Override
    public String createQuery() {
        // There are twenty-two placeholders, one for each listed column, matching bind indexes 1
        // to 22. OR ABORT makes a conflicting row fail the statement with an error instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `ImageItem`(`datetaken`,`date_added`,`date_modified`,`orientation`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

}
