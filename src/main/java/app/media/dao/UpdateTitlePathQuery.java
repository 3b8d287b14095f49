/*
 * Provides a shared Room statement that sets a video row's title and path, chosen by video_id.
 */
package app.media.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class UpdateTitlePathQuery extends SharedSQLiteStatement {
    public final VideoDaoImpl dao;

    public UpdateTitlePathQuery(VideoDaoImpl videoDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = videoDaoImpl;
    }

    @Override
    public String createQuery() {
        // Bind order is title, then path, then the id at index 3.
        return "UPDATE video SET video_title = ?, video_path = ? WHERE video_id = ?";
    }
}
