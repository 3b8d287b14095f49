/*
 * Reads and writes PrivateVideoEntity rows through one RoomDatabase. The constructor builds
 * insertion, deletion and update adapters plus a shared delete statement, all tied to that
 * database. Each write method wraps its adapter or statement call in a transaction that commits
 * only when the call returns without throwing. observePrivateVideos hands a caller-built query to
 * PrivateVideoLiveData. Two static helpers let code that holds a DAO reach its database and its
 * cursor-to-entity mapper.
 */
package app.media.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;

import java.util.List;

public class PrivateVideoDaoImpl implements PrivateVideoDao {
    public final EntityInsertionAdapter<PrivateVideoEntity> __insertionAdapterOfPrivateVideoEntity;
    public final EntityDeletionOrUpdateAdapter<PrivateVideoEntity> __deletionAdapterOfPrivateVideoEntity;
    public final EntityDeletionOrUpdateAdapter<PrivateVideoEntity> __updateAdapterOfPrivateVideoEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;
    public final RoomDatabase __db;

    /**
     * Every adapter gets this DAO and the same database, so their statements run inside the
     * transactions opened below.
     */
    public PrivateVideoDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPrivateVideoEntity = new PrivateVideoInsertionAdapter(this,roomDatabase);
        this.__deletionAdapterOfPrivateVideoEntity = new PrivateVideoDeletionAdapter(this,roomDatabase);
        this.__updateAdapterOfPrivateVideoEntity = new PrivateVideoUpdateAdapter(this,roomDatabase);
        this.__preparedStmtOfDeleteById = new PrivateVideoDeleteStatement(this,roomDatabase);
    }

    @Override
    public void insert(PrivateVideoEntity... entities) {
        this.__db.beginTransaction();
        try {
            // All entities go in one transaction. If the third of five fails, endTransaction rolls
            // back the first two, because setTransactionSuccessful was never reached. An empty
            // array just opens and closes an empty transaction.
            this.__insertionAdapterOfPrivateVideoEntity.insert(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insert(PrivateVideoEntity entity) {
        this.__db.beginTransaction();
        try {
            // The id is returned from inside try, and finally still runs endTransaction. That
            // commits, because the success flag was already set.
            long rowId = this.__insertionAdapterOfPrivateVideoEntity.insertAndReturnId(entity);
            this.__db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(PrivateVideoEntity... entities) {
        this.__db.beginTransaction();
        try {
            // The whole batch shares one transaction, so a failing update rolls back the updates
            // made before it in the same call.
            this.__updateAdapterOfPrivateVideoEntity.handleMultiple(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteById(long videoId) {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction. This returns it to the shared slot even when binding or execution
        // throws.
        SupportSQLiteStatement supportSQLiteStatement = this.__preparedStmtOfDeleteById.acquire();
        this.__db.beginTransaction();
        try {
            // Binds the id to the first placeholder. The count of changed rows is not checked, so
            // the transaction commits even when no row matches.
            supportSQLiteStatement.bindLong(1, videoId);
            supportSQLiteStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(supportSQLiteStatement);
        }
    }

    @Override
    public LiveData<List<PrivateVideoEntity>> observePrivateVideos(SupportSQLiteQuery query) {
        // Each call builds a fresh LiveData. The caller's query decides which columns reach
        // cursorToEntity, and so which entity fields get filled.
        return new PrivateVideoLiveData(this,query).getLiveData();
    }

    /**
     * Static accessor that lets code outside this class reach the database of a DAO it holds.
     */
    public static RoomDatabase getDatabase(PrivateVideoDaoImpl dao) {
        return dao.__db;
    }

    /**
     * Static route to the row mapper; the cursor must already be positioned on the row to convert.
     */
    public static PrivateVideoEntity cursorToEntity(PrivateVideoDaoImpl dao, Cursor cursor) {
        return dao.cursorToEntity(cursor);
    }

    // Only columns present in the cursor are copied into the entity.
    public final PrivateVideoEntity cursorToEntity(Cursor cursor) {
        // Column indices are looked up on every call, so once per row. A name missing from the
        // projection yields -1, and its field keeps whatever PrivateVideoEntity's no-arg
        // constructor sets. For a query selecting only video_id and video_title, just those two
        // setters run.
        int videoIdColumn = cursor.getColumnIndex("video_id");
        int folderIdColumn = cursor.getColumnIndex("folder_id");
        int videoSizeColumn = cursor.getColumnIndex("video_size");
        int dateModifiedColumn = cursor.getColumnIndex("date_modified");
        int durationColumn = cursor.getColumnIndex("video_duration");
        int lastWatchTimeColumn = cursor.getColumnIndex("video_last_watch_time");
        int lastWatchProgressColumn = cursor.getColumnIndex("video_last_watch_progress");
        int widthColumn = cursor.getColumnIndex("video_width");
        int heightColumn = cursor.getColumnIndex("video_height");
        int audioTrackColumn = cursor.getColumnIndex("audio_track");
        int audioTrackIndexColumn = cursor.getColumnIndex("video_audio_track_index");
        int thumbnailErrorCountColumn = cursor.getColumnIndex("thumbnail_error_count");
        int playCountColumn = cursor.getColumnIndex("video_play_count");
        int titleColumn = cursor.getColumnIndex("video_title");
        int thumbnailColumn = cursor.getColumnIndex("video_thumbnail");
        int videoPathColumn = cursor.getColumnIndex("video_path");
        int folderPathColumn = cursor.getColumnIndex("folder_path");
        int privatePathColumn = cursor.getColumnIndex("video_private_path");
        int isPrivateColumn = cursor.getColumnIndex("video_is_private");
        PrivateVideoEntity entity = new PrivateVideoEntity();
        if (videoIdColumn != -1) {
            entity.setVideoId(cursor.getLong(videoIdColumn));
        }

        if (folderIdColumn != -1) {
            entity.setFolderId(cursor.getLong(folderIdColumn));
        }

        if (videoSizeColumn != -1) {
            entity.setVideoSize(cursor.getLong(videoSizeColumn));
        }

        if (dateModifiedColumn != -1) {
            entity.setDateModified(cursor.getLong(dateModifiedColumn));
        }

        if (durationColumn != -1) {
            entity.setDuration(cursor.getLong(durationColumn));
        }

        if (lastWatchTimeColumn != -1) {
            entity.setLastWatchTime(cursor.getLong(lastWatchTimeColumn));
        }

        if (lastWatchProgressColumn != -1) {
            entity.setLastWatchProgress(cursor.getInt(lastWatchProgressColumn));
        }

        if (widthColumn != -1) {
            entity.setVideoWidth(cursor.getInt(widthColumn));
        }

        if (heightColumn != -1) {
            entity.setVideoHeight(cursor.getInt(heightColumn));
        }

        if (audioTrackColumn != -1) {
            entity.setAudioTrack(cursor.getInt(audioTrackColumn));
        }

        if (audioTrackIndexColumn != -1) {
            entity.setAudioTrackIndex(cursor.getInt(audioTrackIndexColumn));
        }

        if (thumbnailErrorCountColumn != -1) {
            // The thumbnail_error_count column feeds setRetryCount, the same pairing the video
            // insert and update adapters use at index 12.
            entity.setRetryCount(cursor.getInt(thumbnailErrorCountColumn));
        }

        if (playCountColumn != -1) {
            entity.setPlayCount(cursor.getInt(playCountColumn));
        }

        if (titleColumn != -1) {
            // Text columns stored as SQL NULL come back from getString as null and are set that
            // way.
            entity.setTitle(cursor.getString(titleColumn));
        }

        if (thumbnailColumn != -1) {
            entity.setThumbnailPath(cursor.getString(thumbnailColumn));
        }

        if (videoPathColumn != -1) {
            entity.setFilePath(cursor.getString(videoPathColumn));
        }

        if (folderPathColumn != -1) {
            entity.setFolderPath(cursor.getString(folderPathColumn));
        }

        if (privatePathColumn != -1) {
            entity.setPrivatePath(cursor.getString(privatePathColumn));
        }

        if (isPrivateColumn != -1) {
            // Any nonzero integer counts as private; the video adapters write this flag as 1 or 0.
            entity.setPrivate(cursor.getInt(isPrivateColumn) != 0);
        }

        return entity;
    }
}
