/*
 * Provides a shared Room statement that deletes the video row whose video_id equals its one bound
 * argument.
 */
package app.media.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class DeleteVideoByIdQuery extends SharedSQLiteStatement {
    public final VideoDaoImpl dao;

    public DeleteVideoByIdQuery(VideoDaoImpl videoDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = videoDaoImpl;
    }

    @Override
    public String createQuery() {
        // An id with no matching row deletes nothing.
        return "DELETE FROM video WHERE video_id = ?";
    }
}
