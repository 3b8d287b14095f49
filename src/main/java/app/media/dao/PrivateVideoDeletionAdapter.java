/*
 * Supplies the SQL and bindings for deleting PrivateVideoEntity rows. Room prepares createQuery's
 * statement and calls bind for each entity passed to handle or handleMultiple, so deleting several
 * entities runs the one statement once per entity.
 */
package app.media.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;

import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;

/**
 * Deletes the `private` row whose video_id equals the entity's getVideoId(); all other fields are ignored.
 */
public class PrivateVideoDeletionAdapter extends EntityDeletionOrUpdateAdapter<PrivateVideoEntity> {
    public final PrivateVideoDaoImpl dao;

    public PrivateVideoDeletionAdapter(PrivateVideoDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `private` WHERE `video_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, PrivateVideoEntity value) {
        stmt.bindLong(1, value.getVideoId());
    }
}
