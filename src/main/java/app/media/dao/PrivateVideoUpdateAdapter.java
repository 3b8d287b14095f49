/*
 * Supplies the update SQL and bindings that overwrite every column of a private row from a
 * PrivateVideoEntity. Room prepares createQuery's statement and calls bind for each entity, so all
 * twenty parameters are rebound per entity.
 */
package app.media.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;

import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;

public class PrivateVideoUpdateAdapter extends EntityDeletionOrUpdateAdapter<PrivateVideoEntity> {
    public final PrivateVideoDaoImpl dao;

    public PrivateVideoUpdateAdapter(PrivateVideoDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // UPDATE OR ABORT: a constraint violation aborts this statement and undoes its changes,
        // unlike the insert's replace; an id with no row changes nothing.
        return "UPDATE OR ABORT `private` SET `video_id` = ?,`folder_id` = ?,`video_size` = ?,`date_modified` = ?,`video_duration` = ?,`video_last_watch_time` = ?,`video_last_watch_progress` = ?,`video_width` = ?,`video_height` = ?,`audio_track` = ?,`video_audio_track_index` = ?,`thumbnail_error_count` = ?,`video_play_count` = ?,`video_title` = ?,`video_thumbnail` = ?,`video_path` = ?,`folder_path` = ?,`video_private_path` = ?,`video_is_private` = ? WHERE `video_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, PrivateVideoEntity value) {
        // Parameters 1 to 19 follow the SET column order exactly, and parameter 20 is the WHERE
        // id.
        stmt.bindLong(1, value.getVideoId());
        stmt.bindLong(2, value.getFolderId());
        stmt.bindLong(3, value.getVideoSize());
        stmt.bindLong(4, value.getDateModified());
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getLastWatchTime());
        stmt.bindLong(7, value.getLastWatchProgress());
        stmt.bindLong(8, value.getVideoWidth());
        stmt.bindLong(9, value.getVideoHeight());
        stmt.bindLong(10, value.getAudioTrack());
        stmt.bindLong(11, value.getAudioTrackIndex());
        stmt.bindLong(12, value.getRetryCount());
        stmt.bindLong(13, value.getPlayCount());
        // Nullable strings are bound as SQL NULL rather than passed to bindString.
        if (value.getTitle() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getTitle());
        }
        if (value.getThumbnailPath() == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, value.getThumbnailPath());
        }
        if (value.getFilePath() == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, value.getFilePath());
        }
        if (value.getFolderPath() == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, value.getFolderPath());
        }
        if (value.getPrivatePath() == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, value.getPrivatePath());
        }
        stmt.bindLong(19, value.isPrivate() ? 1 : 0);
        // The WHERE id comes from the same getVideoId() as parameter 1. So video_id is rewritten
        // with its current value, and the row is matched by the entity's own id.
        stmt.bindLong(20, value.getVideoId());
    }
}
