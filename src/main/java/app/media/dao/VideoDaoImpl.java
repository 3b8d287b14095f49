/*
 * Carries out video reads and writes on a Room database. Writes go through the adapters and shared
 * statements built in the constructor; each runs in a transaction that is marked successful only
 * after all of its work finishes. getByFolderId and getAll map rows inline and require every
 * column, while parseVideo tolerates missing columns. The raw-query LiveData methods wrap the
 * query in list builders that call back through getDatabase and readVideo and re-run it when the
 * video table changes. Shared statements must be acquired and released in pairs.
 */
package app.media.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VideoDaoImpl implements VideoDao {
   /**
    * Raw-typed Room adapters. Each is created once and reuses its compiled statement across calls
    * instead of recompiling it per write.
    */
   public final EntityInsertionAdapter insertionAdapter;
   public final EntityDeletionOrUpdateAdapter deletionAdapter;
   public final EntityDeletionOrUpdateAdapter updateAdapter;
   /**
    * Acquired at the start of each updateTitlePath call and released in its finally block. It
    * binds title, path, then id.
    */
   public final SharedSQLiteStatement updateStatement;
   public final SharedSQLiteStatement deleteStatement;
   /**
    * Exposed to the list query classes through getDatabase; they run their queries on it and
    * register table observers on its invalidation tracker.
    */
   public final RoomDatabase database;

   /**
    * Every adapter and statement gets this DAO and the same database, so all writes share one
    * connection's transactions.
    */
   public VideoDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new VideoInsertionAdapter(this, database);
      this.deletionAdapter = new VideoDeletionAdapter(this, database);
      this.updateAdapter = new VideoUpdateAdapter(this, database);
      this.updateStatement = new UpdateTitlePathQuery(this, database);
      this.deleteStatement = new DeleteVideoByIdQuery(this, database);
   }

   /**
    * Static accessor that lets VideoListQuery and VideoListQueryObserved reach this DAO's
    * database.
    */
   public static RoomDatabase getDatabase(VideoDaoImpl dao) {
      return dao.database;
   }

   /**
    * Updates each given video by its key in one transaction. If any row throws, endTransaction
    * runs without setTransactionSuccessful and all earlier updates in the call roll back.
    */
   @Override
   public void update(VideoEntity... videos) {
      this.database.beginTransaction();

      try {
         this.updateAdapter.handleMultiple(videos);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Static bridge to parseVideo for the list query classes. It maps only the cursor's current row
    * and does not move the cursor.
    */
   public static VideoEntity readVideo(VideoDaoImpl dao, Cursor cursor) {
      return dao.parseVideo(cursor);
   }

   /**
    * Returns the id the insertion adapter reports for the new row. If the insert throws, the
    * finally block ends the transaction unmarked, so it rolls back and no id is returned.
    */
   @Override
   public long insert(VideoEntity video) {
      this.database.beginTransaction();

      long id;
      try {
         id = this.insertionAdapter.insertAndReturnId(video);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   /**
    * Each call builds a new VideoListQuery, so each returned LiveData runs the query on its own.
    * It re-runs after changes to the video table while it has active observers.
    */
   @Override
   public LiveData<List<VideoEntity>> rawSearchVideos(SupportSQLiteQuery query) {
      return (new VideoListQuery(this, query)).getLiveData();
   }

   /**
    * Deletes all given videos in one transaction. An empty array loops zero times and commits an
    * empty transaction.
    */
   @Override
   public void delete(VideoEntity... videos) {
      this.database.beginTransaction();

      try {
         this.deletionAdapter.handleMultiple(videos);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Same as delete, but for a collection; a failure on any element rolls back the whole batch.
    */
   @Override
   public void deleteAll(Collection<VideoEntity> videos) {
      this.database.beginTransaction();

      try {
         this.deletionAdapter.handleMultiple(videos);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * List form of update: one transaction for the whole list, all-or-nothing.
    */
   @Override
   public void updateList(List<VideoEntity> videos) {
      this.database.beginTransaction();

      try {
         this.updateAdapter.handleMultiple(videos);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * The statement is acquired before the transaction begins and released after it ends, inside
    * finally, so it goes back for reuse even if binding or execution throws.
    */
   @Override
   public void updateTitlePath(long videoId, String title, String path) {
      SupportSQLiteStatement statement = this.updateStatement.acquire();
      this.database.beginTransaction();

      try {
         // Bind positions must follow the statement's parameter order: 1 is the title, 2 the path,
         // 3 the id. A null title or path is stored as SQL NULL.
         if (title == null) {
            statement.bindNull(1);
         } else {
            statement.bindString(1, title);
         }

         if (path == null) {
            statement.bindNull(2);
         } else {
            statement.bindString(2, path);
         }

         statement.bindLong(3, videoId);
         // The changed-row count is discarded, so an id with no row changes nothing and raises no
         // error.
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.updateStatement.release(statement);
      }

   }

   /**
    * Maps rows inline with getColumnIndexOrThrow, which throws IllegalArgumentException if any
    * expected column is absent. This column list and parseVideo's must be kept in step when the
    * table changes.
    */
   @Override
   public List<VideoEntity> getByFolderId(long folderId) {
      // The second argument is the number of placeholders, here one for folder_id. The pooled
      // query goes back through release in finally.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE folder_id = ?", 1);
      query.bindLong(1, folderId);
      Cursor cursor = this.database.query(query);

      List<VideoEntity> videos;
      try {
         int videoIdIndex = cursor.getColumnIndexOrThrow("video_id");
         int folderIdIndex = cursor.getColumnIndexOrThrow("folder_id");
         int sizeIndex = cursor.getColumnIndexOrThrow("video_size");
         int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
         int durationIndex = cursor.getColumnIndexOrThrow("video_duration");
         int lastWatchTimeIndex = cursor.getColumnIndexOrThrow("video_last_watch_time");
         int lastWatchProgressIndex = cursor.getColumnIndexOrThrow("video_last_watch_progress");
         int widthIndex = cursor.getColumnIndexOrThrow("video_width");
         int heightIndex = cursor.getColumnIndexOrThrow("video_height");
         int audioTrackIndex = cursor.getColumnIndexOrThrow("audio_track");
         int audioTrackNumberIndex = cursor.getColumnIndexOrThrow("video_audio_track_index");
         int thumbnailErrorCountIndex = cursor.getColumnIndexOrThrow("thumbnail_error_count");
         int playCountIndex = cursor.getColumnIndexOrThrow("video_play_count");
         int titleIndex = cursor.getColumnIndexOrThrow("video_title");
         int thumbnailIndex = cursor.getColumnIndexOrThrow("video_thumbnail");
         int pathIndex = cursor.getColumnIndexOrThrow("video_path");
         int folderPathIndex = cursor.getColumnIndexOrThrow("folder_path");
         int privatePathIndex = cursor.getColumnIndexOrThrow("video_private_path");
         int isPrivateIndex = cursor.getColumnIndexOrThrow("video_is_private");
         // Presized to the row count; a folder with no videos yields an empty list, never null.
         videos = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            boolean hidden = false;
            long size = cursor.getLong(sizeIndex);
            long dateModified = cursor.getLong(dateModifiedIndex);
            long duration = cursor.getLong(durationIndex);
            int width = cursor.getInt(widthIndex);
            int height = cursor.getInt(heightIndex);
            String title = cursor.getString(titleIndex);
            String thumbnail = cursor.getString(thumbnailIndex);
            String path = cursor.getString(pathIndex);
            String folderPath = cursor.getString(folderPathIndex);
            // The constructor takes the nine core fields in this fixed order; every other field is
            // filled by setters afterwards.
            VideoEntity video = new VideoEntity(size, dateModified, duration, width, height, title, thumbnail, path, folderPath);
            video.setVideoId(cursor.getLong(videoIdIndex));
            video.setFolderId(cursor.getLong(folderIdIndex));
            video.setLastWatchTime(cursor.getLong(lastWatchTimeIndex));
            video.setLastWatchProgress(cursor.getInt(lastWatchProgressIndex));
            video.setAudioTrack(cursor.getInt(audioTrackIndex));
            video.setAudioTrackIndex(cursor.getInt(audioTrackNumberIndex));
            video.setRetryCount(cursor.getInt(thumbnailErrorCountIndex));
            video.setPlayCount(cursor.getInt(playCountIndex));
            video.setPrivatePath(cursor.getString(privatePathIndex));
            // SQLite stores this flag as an integer, so any non-zero value counts as private and 0
            // or NULL as not private.
            if (cursor.getInt(isPrivateIndex) != 0) {
               hidden = true;
            }

            video.setPrivate(hidden);
            videos.add(video);
         }
      } finally {
         // The cursor is closed before the query returns to the pool, and both happen even when
         // mapping throws.
         cursor.close();
         query.release();
      }

      return videos;
   }

   /**
    * Same row mapping as getByFolderId but over every row. There are no placeholders, hence a bind
    * count of 0.
    */
   @Override
   public List<VideoEntity> getAll() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM video", 0);
      Cursor cursor = this.database.query(query);

      List<VideoEntity> videos;
      try {
         int videoIdIndex = cursor.getColumnIndexOrThrow("video_id");
         int folderIdIndex = cursor.getColumnIndexOrThrow("folder_id");
         int sizeIndex = cursor.getColumnIndexOrThrow("video_size");
         int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
         int durationIndex = cursor.getColumnIndexOrThrow("video_duration");
         int lastWatchTimeIndex = cursor.getColumnIndexOrThrow("video_last_watch_time");
         int lastWatchProgressIndex = cursor.getColumnIndexOrThrow("video_last_watch_progress");
         int widthIndex = cursor.getColumnIndexOrThrow("video_width");
         int heightIndex = cursor.getColumnIndexOrThrow("video_height");
         int audioTrackIndex = cursor.getColumnIndexOrThrow("audio_track");
         int audioTrackNumberIndex = cursor.getColumnIndexOrThrow("video_audio_track_index");
         int thumbnailErrorCountIndex = cursor.getColumnIndexOrThrow("thumbnail_error_count");
         int playCountIndex = cursor.getColumnIndexOrThrow("video_play_count");
         int titleIndex = cursor.getColumnIndexOrThrow("video_title");
         int thumbnailIndex = cursor.getColumnIndexOrThrow("video_thumbnail");
         int pathIndex = cursor.getColumnIndexOrThrow("video_path");
         int folderPathIndex = cursor.getColumnIndexOrThrow("folder_path");
         int privatePathIndex = cursor.getColumnIndexOrThrow("video_private_path");
         int isPrivateIndex = cursor.getColumnIndexOrThrow("video_is_private");
         // An empty table gives an empty list.
         videos = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            boolean hidden = false;
            long size = cursor.getLong(sizeIndex);
            long dateModified = cursor.getLong(dateModifiedIndex);
            long duration = cursor.getLong(durationIndex);
            int width = cursor.getInt(widthIndex);
            int height = cursor.getInt(heightIndex);
            String title = cursor.getString(titleIndex);
            String thumbnail = cursor.getString(thumbnailIndex);
            String path = cursor.getString(pathIndex);
            String folderPath = cursor.getString(folderPathIndex);
            VideoEntity video = new VideoEntity(size, dateModified, duration, width, height, title, thumbnail, path, folderPath);
            video.setVideoId(cursor.getLong(videoIdIndex));
            video.setFolderId(cursor.getLong(folderIdIndex));
            video.setLastWatchTime(cursor.getLong(lastWatchTimeIndex));
            video.setLastWatchProgress(cursor.getInt(lastWatchProgressIndex));
            video.setAudioTrack(cursor.getInt(audioTrackIndex));
            video.setAudioTrackIndex(cursor.getInt(audioTrackNumberIndex));
            video.setRetryCount(cursor.getInt(thumbnailErrorCountIndex));
            video.setPlayCount(cursor.getInt(playCountIndex));
            video.setPrivatePath(cursor.getString(privatePathIndex));
            if (cursor.getInt(isPrivateIndex) != 0) {
               hidden = true;
            }

            video.setPrivate(hidden);
            videos.add(video);
         }
      } finally {
         // Close-then-release order matches getByFolderId.
         cursor.close();
         query.release();
      }

      return videos;
   }

   @Override
   public LiveData<List<VideoEntity>> rawQueryVideos(SupportSQLiteQuery query) {
      // Same as rawSearchVideos, but the list is built by VideoListQueryObserved.
      return (new VideoListQueryObserved(this, query)).getLiveData();
   }

   // Columns missing from the cursor keep the entity's defaults.
   public final VideoEntity parseVideo(Cursor cursor) {
      // getColumnIndex returns -1 for an absent column instead of throwing. A raw query that
      // selects only some columns therefore still maps, where getByFolderId's mapping would fail.
      int videoIdIndex = cursor.getColumnIndex("video_id");
      int folderIdIndex = cursor.getColumnIndex("folder_id");
      int sizeIndex = cursor.getColumnIndex("video_size");
      int dateModifiedIndex = cursor.getColumnIndex("date_modified");
      int durationIndex = cursor.getColumnIndex("video_duration");
      int lastWatchTimeIndex = cursor.getColumnIndex("video_last_watch_time");
      int lastWatchProgressIndex = cursor.getColumnIndex("video_last_watch_progress");
      int widthIndex = cursor.getColumnIndex("video_width");
      int heightIndex = cursor.getColumnIndex("video_height");
      int audioTrackIndex = cursor.getColumnIndex("audio_track");
      int audioTrackNumberIndex = cursor.getColumnIndex("video_audio_track_index");
      int thumbnailErrorCountIndex = cursor.getColumnIndex("thumbnail_error_count");
      int playCountIndex = cursor.getColumnIndex("video_play_count");
      int titleIndex = cursor.getColumnIndex("video_title");
      int thumbnailIndex = cursor.getColumnIndex("video_thumbnail");
      int pathIndex = cursor.getColumnIndex("video_path");
      int folderPathIndex = cursor.getColumnIndex("folder_path");
      int privatePathIndex = cursor.getColumnIndex("video_private_path");
      int isPrivateIndex = cursor.getColumnIndex("video_is_private");
      long size;
      long dateModified;
      long duration;
      // Constructor fields have nothing to fall back on, so an absent column is passed as 0 or
      // null explicitly. For a projection of only video_id and video_title, size, duration, width
      // and height become 0, path and folderPath null, and the title and id are read.
      if (sizeIndex == -1) {
         size = 0L;
      } else {
         size = cursor.getLong(sizeIndex);
      }

      if (dateModifiedIndex == -1) {
         dateModified = 0L;
      } else {
         dateModified = cursor.getLong(dateModifiedIndex);
      }

      if (durationIndex == -1) {
         duration = 0L;
      } else {
         duration = cursor.getLong(durationIndex);
      }

      boolean hidden = false;
      int width;
      if (widthIndex == -1) {
         width = 0;
      } else {
         width = cursor.getInt(widthIndex);
      }

      int height;
      if (heightIndex == -1) {
         height = 0;
      } else {
         height = cursor.getInt(heightIndex);
      }

      String title;
      if (titleIndex == -1) {
         title = null;
      } else {
         title = cursor.getString(titleIndex);
      }

      String thumbnail;
      if (thumbnailIndex == -1) {
         thumbnail = null;
      } else {
         thumbnail = cursor.getString(thumbnailIndex);
      }

      String path;
      if (pathIndex == -1) {
         path = null;
      } else {
         path = cursor.getString(pathIndex);
      }

      String folderPath;
      if (folderPathIndex == -1) {
         folderPath = null;
      } else {
         folderPath = cursor.getString(folderPathIndex);
      }

      VideoEntity video = new VideoEntity(size, dateModified, duration, width, height, title, thumbnail, path, folderPath);
      // Setter-backed fields are touched only when their column is present.
      if (videoIdIndex != -1) {
         video.setVideoId(cursor.getLong(videoIdIndex));
      }

      if (folderIdIndex != -1) {
         video.setFolderId(cursor.getLong(folderIdIndex));
      }

      if (lastWatchTimeIndex != -1) {
         video.setLastWatchTime(cursor.getLong(lastWatchTimeIndex));
      }

      if (lastWatchProgressIndex != -1) {
         video.setLastWatchProgress(cursor.getInt(lastWatchProgressIndex));
      }

      if (audioTrackIndex != -1) {
         video.setAudioTrack(cursor.getInt(audioTrackIndex));
      }

      if (audioTrackNumberIndex != -1) {
         video.setAudioTrackIndex(cursor.getInt(audioTrackNumberIndex));
      }

      if (thumbnailErrorCountIndex != -1) {
         video.setRetryCount(cursor.getInt(thumbnailErrorCountIndex));
      }

      if (playCountIndex != -1) {
         video.setPlayCount(cursor.getInt(playCountIndex));
      }

      if (privatePathIndex != -1) {
         video.setPrivatePath(cursor.getString(privatePathIndex));
      }

      // When the column is absent, setPrivate is not called at all, so the entity keeps its own
      // default instead of false.
      if (isPrivateIndex != -1) {
         if (cursor.getInt(isPrivateIndex) != 0) {
            hidden = true;
         }

         video.setPrivate(hidden);
      }

      // The returned entity always exists, even when the cursor row holds none of the expected
      // columns.
      return video;
   }
}
