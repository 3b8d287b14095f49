/*
 * Room insertion adapter for VideoEntity. bind copies all nineteen entity fields onto the
 * placeholders of an insert-or-replace statement, in the same order as the column list in
 * createQuery.
 */
package app.media.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

public class VideoInsertionAdapter extends EntityInsertionAdapter<VideoEntity> {
    public final VideoDaoImpl dao;

    public VideoInsertionAdapter(VideoDaoImpl videoDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = videoDaoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, VideoEntity videoEntity) {
        // nullif(?, 0) writes an id of 0 as NULL, which leaves the key for SQLite to fill if the
        // column is an integer primary key. An id of 42 is kept and, through OR REPLACE, replaces
        // any row that already has key 42.
        statement.bindLong(1, videoEntity.getVideoId());
        statement.bindLong(2, videoEntity.getFolderId());
        statement.bindLong(3, videoEntity.getVideoSize());
        statement.bindLong(4, videoEntity.getDateModified());
        statement.bindLong(5, videoEntity.getDuration());
        statement.bindLong(6, videoEntity.getLastWatchTime());
        // Progress and the fields after it are also bound with bindLong, which widens whatever
        // numeric type the getters return.
        statement.bindLong(7, videoEntity.getLastWatchProgress());
        statement.bindLong(8, videoEntity.getVideoWidth());
        statement.bindLong(9, videoEntity.getVideoHeight());
        statement.bindLong(10, videoEntity.getAudioTrack());
        statement.bindLong(11, videoEntity.getAudioTrackIndex());
        statement.bindLong(12, videoEntity.getRetryCount());
        statement.bindLong(13, videoEntity.getPlayCount());
        // Nullable strings go through bindNull, because the platform statement rejects a null
        // passed to bindString.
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

        // The boolean is stored as the integer 1 or 0.
        statement.bindLong(19, videoEntity.isPrivate() ? 1 : 0);
    }

    @Override
    public String createQuery() {
        // Any added, removed or reordered column here must be matched in bind, because values
        // reach their columns purely by position.
        return "INSERT OR REPLACE INTO `video`(`video_id`,`folder_id`,`video_size`,`date_modified`,`video_duration`,`video_last_watch_time`,`video_last_watch_progress`,`video_width`,`video_height`,`audio_track`,`video_audio_track_index`,`thumbnail_error_count`,`video_play_count`,`video_title`,`video_thumbnail`,`video_path`,`folder_path`,`video_private_path`,`video_is_private`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
