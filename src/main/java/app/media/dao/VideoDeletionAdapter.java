/*
 * Room deletion adapter for VideoEntity; it removes the video row whose video_id matches the
 * entity passed in.
 */
package app.media.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

public class VideoDeletionAdapter extends EntityDeletionOrUpdateAdapter<VideoEntity> {
    public final VideoDaoImpl dao;

    public VideoDeletionAdapter(VideoDaoImpl videoDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = videoDaoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, VideoEntity videoEntity) {
        // Only the key is bound, so the entity's other fields are ignored. A stale copy with the
        // right id still deletes the row.
        statement.bindLong(1, videoEntity.getVideoId());
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `video` WHERE `video_id` = ?";
    }
}
