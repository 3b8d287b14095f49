/*
 * Reusable statement that deletes private rows by the video_id bound as its only parameter; as a
 * SharedSQLiteStatement it is taken with acquire() and returned with release().
 */
package app.media.dao;

import android.arch.persistence.room.SharedSQLiteStatement;

import android.arch.persistence.room.RoomDatabase;

public class PrivateVideoDeleteStatement extends SharedSQLiteStatement {
    public final PrivateVideoDaoImpl dao;

    public PrivateVideoDeleteStatement(PrivateVideoDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM private WHERE video_id = ?";
    }
}
