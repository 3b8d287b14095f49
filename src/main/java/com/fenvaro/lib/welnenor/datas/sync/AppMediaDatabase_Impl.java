/*
 * Concrete Room database. createOpenHelper wires a RoomOpenHelper, with MediaSchemaCallback
 * handling the schema, into the SQLite helper factory from the configuration.
 * createInvalidationTracker watches the ImageItem and VideoItem tables, and clearAllTables empties
 * both. mediaDao builds a single MediaItemDaoImpl on first use. The static methods let code
 * outside the class reach the inherited mCallbacks and mDatabase fields and
 * internalInitInvalidationTracker.
 */
package com.fenvaro.lib.welnenor.datas.sync;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.RoomOpenHelper;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;

import java.util.List;

import app.media.sync.MediaItemDao;
import app.media.sync.MediaItemDaoImpl;
import app.media.sync.MediaSchemaCallback;

public class AppMediaDatabase_Impl extends AppMediaDatabase {
  public volatile MediaItemDao _mediaItemDao;

  /**
   * Each getCallbacks variant returns the same inherited mCallbacks list itself, not a copy, so
   * changes made through one are seen through all.
   */
  public static List<RoomDatabase.Callback> getCallbacks(AppMediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacks2(AppMediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacks3(AppMediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacks4(AppMediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacks5(AppMediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacks6(AppMediaDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Stores the database in the inherited mDatabase field and returns the same object, so a caller
   * can assign and use it in one expression.
   */
  public static SupportSQLiteDatabase setDatabase(AppMediaDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  public static void initInvalidationTracker(AppMediaDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper becomes the SQLite callback below and hands create, open and upgrade work to
    // MediaSchemaCallback, which receives this database.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new MediaSchemaCallback(this,1), "3c17d91a9a9867af29356195acc43601", "fa0d61d94c1ed8d17b12174f7a6b7353");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqCfgBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqCfgBuilder.name(configuration.name);
    _sqCfgBuilder.callback(_openHelper);
    // The factory taken from the configuration builds the real helper with the configured database
    // name and the RoomOpenHelper as callback.
    return configuration.sqliteOpenHelperFactory.create(_sqCfgBuilder.build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // LocalViewModel registers its observers on exactly these two table names.
    return new InvalidationTracker(this, "ImageItem","VideoItem");
  }

  @Override
  public void clearAllTables() {
    // Room 1.1.1 requires this.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if one fails,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ImageItem`");
      _db.execSQL("DELETE FROM `VideoItem`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction in finally rolls the deletes back when setTransactionSuccessful was not
      // reached.
      super.endTransaction();
      // The checkpoint flushes the write-ahead log before VACUUM shrinks the file. VACUUM cannot
      // run inside a transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MediaItemDao mediaDao() {
    // Double-checked locking. The volatile field lets later calls skip the lock, and the second
    // check stops two threads each building a MediaItemDaoImpl.
    if (_mediaItemDao != null) {
      return _mediaItemDao;
    } else {
      synchronized(this) {
        if(_mediaItemDao == null) {
          _mediaItemDao = new MediaItemDaoImpl(this);
        }
        return _mediaItemDao;
      }
    }
  }
}
