/*
 * Room update adapter for VideoEntity. bind writes all nineteen entity fields into the SET list of
 * an update statement, then binds the id again for the WHERE clause. The row with the entity's key
 * is therefore overwritten in full.
 */
package app.media.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

public class VideoUpdateAdapter extends EntityDeletionOrUpdateAdapter<VideoEntity> {
    public final VideoDaoImpl dao;

    public VideoUpdateAdapter(VideoDaoImpl videoDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = videoDaoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, VideoEntity videoEntity) {
        // The key is set to the same id used in the WHERE clause, so the row keeps its key. A
        // different value here would move the row to a new key.
        statement.bindLong(1, videoEntity.getVideoId());
        statement.bindLong(2, videoEntity.getFolderId());
        statement.bindLong(3, videoEntity.getVideoSize());
        statement.bindLong(4, videoEntity.getDateModified());
        statement.bindLong(5, videoEntity.getDuration());
        statement.bindLong(6, videoEntity.getLastWatchTime());
        statement.bindLong(7, videoEntity.getLastWatchProgress());
        statement.bindLong(8, videoEntity.getVideoWidth());
        statement.bindLong(9, videoEntity.getVideoHeight());
        statement.bindLong(10, videoEntity.getAudioTrack());
        statement.bindLong(11, videoEntity.getAudioTrackIndex());
        statement.bindLong(12, videoEntity.getRetryCount());
        statement.bindLong(13, videoEntity.getPlayCount());
        // Null strings are bound as SQL NULL, which clears the stored value rather than leaving it
        // unchanged.
        if(videoEntity.getTitle() == null) {
            statement.bindNull(14);
        }
        else {
            statement.bindString(14, videoEntity.getTitle());
        }

        if(videoEntity.getThumbnailPath() == null) {
            statement.bindNull(15);
        }
        else {
            statement.bindString(15, videoEntity.getThumbnailPath());
        }

        if(videoEntity.getFilePath() == null) {
            statement.bindNull(16);
        }
        else {
            statement.bindString(16, videoEntity.getFilePath());
        }

        if(videoEntity.getFolderPath() == null) {
            statement.bindNull(17);
        }
        else {
            statement.bindString(17, videoEntity.getFolderPath());
        }

        if(videoEntity.getPrivatePath() == null) {
            statement.bindNull(18);
        }
        else {
            statement.bindString(18, videoEntity.getPrivatePath());
        }

        // Bound as 1 or 0; the WHERE key follows at index 20.
        statement.bindLong(19, videoEntity.isPrivate() ? 1 : 0);
        // Binds the WHERE clause argument.
        statement.bindLong(20, videoEntity.getVideoId());
    }

    @Override
    public String createQuery() {
        // With OR ABORT, a constraint violation undoes this statement and throws. An entity whose
        // id has no row updates nothing and raises no error. The SET columns must stay in the same
        // order as bind indices 1 to 19.
        return "UPDATE OR ABORT `video` SET `video_id` = ?,`folder_id` = ?,`video_size` = ?,`date_modified` = ?,`video_duration` = ?,`video_last_watch_time` = ?,`video_last_watch_progress` = ?,`video_width` = ?,`video_height` = ?,`audio_track` = ?,`video_audio_track_index` = ?,`thumbnail_error_count` = ?,`video_play_count` = ?,`video_title` = ?,`video_thumbnail` = ?,`video_path` = ?,`folder_path` = ?,`video_private_path` = ?,`video_is_private` = ? WHERE `video_id` = ?";
    }
}
