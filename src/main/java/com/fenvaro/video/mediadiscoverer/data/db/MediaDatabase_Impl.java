/*
 * Concrete Room database behind MediaDatabase. It builds the SQLite open helper for schema version
 * 2, tracks the folder, video and private tables for invalidation, and creates each DAO lazily.
 * The static accessors pass RoomDatabase's protected callbacks, database handle and tracker setup
 * to outside code. clearAllTables empties all three tables in one transaction and then compacts
 * the file.
 */
package com.fenvaro.video.mediadiscoverer.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import app.video.db.schema.MediaSchemaCallback;
import app.media.dao.FolderDao;
import app.media.dao.FolderDaoImpl;
import app.media.dao.PrivateVideoDao;
import app.media.dao.PrivateVideoDaoImpl;
import app.media.dao.VideoDao;
import app.media.dao.VideoDaoImpl;

import java.util.List;

public class MediaDatabase_Impl extends MediaDatabase {
  public volatile FolderDao folderDao;

  public volatile PrivateVideoDao privateDao;

  public volatile VideoDao videoDao;

  // Accessors to protected RoomDatabase state for the open helper delegate in another package.
  public static List<RoomDatabase.Callback> getCallbacksForCreate(MediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForCreateSize(MediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForCreateItem(MediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForOpen(MediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForOpenSize(MediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForOpenItem(MediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Returns its argument so the caller can store and use the handle in one expression.
   */
  public static SupportSQLiteDatabase setDatabase(MediaDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  public static void initInvalidationTracker(MediaDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version given to the callback, and the two strings are the schema hashes
    // that RoomOpenHelper checks against the stored ones on open, so they must change whenever the
    // schema does.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new MediaSchemaCallback(this, 2), "0d30bc2dd98ca783f0f161dc06a01c04", "e27f82b6b21d6b796c509e24bbb0c09d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(openHelper)
        .build();
    // Uses the factory from the builder's configuration, so the file that gets opened is the one
    // named in Room's builder.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Writes to these tables notify observers of queries that read them; a new table must be
    // listed here to be tracked.
    return new InvalidationTracker(this, "folder","video","private");
  }

  @Override
  public void clearAllTables() {
    // Room 1.1.1 requires this. video is emptied before folder because of its foreign key.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `folder`");
      _db.execSQL("DELETE FROM `private`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the full checkpoint can copy the write-ahead log into the
      // main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller's outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FolderDao getFolderDao() {
    // Unlocked fast path. The volatile field makes a DAO built under the lock visible whole, and
    // the second check inside the lock keeps each DAO to one instance per database; the other two
    // getters follow the same pattern.
    if (folderDao != null) {
      return folderDao;
    } else {
      synchronized(this) {
        if(folderDao == null) {
          folderDao = new FolderDaoImpl(this);
        }
        return folderDao;
      }
    }
  }

  @Override
  public PrivateVideoDao getPrivateDao() {
    if (privateDao != null) {
      return privateDao;
    } else {
      synchronized(this) {
        if(privateDao == null) {
          privateDao = new PrivateVideoDaoImpl(this);
        }
        return privateDao;
      }
    }
  }

  @Override
  public VideoDao getVideoDao() {
    if (videoDao != null) {
      return videoDao;
    } else {
      synchronized(this) {
        if(videoDao == null) {
          videoDao = new VideoDaoImpl(this);
        }
        return videoDao;
      }
    }
  }
}
