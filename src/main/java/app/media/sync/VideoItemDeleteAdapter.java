/*
 * Deletes VideoItem rows by primary id through Room. It pairs a DELETE statement with one
 * placeholder and a bind step that supplies the entity's id.
 */
package app.media.sync;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

public class VideoItemDeleteAdapter extends EntityDeletionOrUpdateAdapter<VideoItem> {
    public final MediaItemDaoImpl __db;
    public VideoItemDeleteAdapter(MediaItemDaoImpl db, RoomDatabase __db_1) {
        super(__db_1);
        this.__db = db;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `VideoItem` WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement __stmt, VideoItem __entity) {
        // Only the id is read, so no other field of the entity affects which row is removed.
        __stmt.bindLong(1, __entity.getId());
    }
}
