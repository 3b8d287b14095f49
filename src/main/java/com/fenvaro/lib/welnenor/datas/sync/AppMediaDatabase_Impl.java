package com.fenvaro.lib.welnenor.datas.sync;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.RoomOpenHelper;

import a.a.d.b.e_2;

import app.media.sync.MediaItemDao;
import app.media.sync.MediaItemDao2;
import app.media.sync.MediaSchemaCallback;

public class AppMediaDatabase_Impl extends AppMediaDatabase {
  public volatile MediaItemDao _mediaItemDao;

  @Override
  public SupportSQLiteOpenHelper a(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new MediaSchemaCallback(this,1), "3c17d91a9a9867af29356195acc43601", "fa0d61d94c1ed8d17b12174f7a6b7353");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqCfgBuilder = SupportSQLiteOpenHelper.Configuration.a(configuration.b);
    _sqCfgBuilder.a(configuration.c);
    _sqCfgBuilder.a(_openHelper);
    return configuration.a.a(_sqCfgBuilder.a());
  }

  @Override
  public e_2 c() {
    // These table names must match the ones LocalViewModel observes, or its observers get no
    // change notifications.
    return new e_2(this, "ImageItem","VideoItem");
  }

  @Override
  public MediaItemDao mediaDao() {
    // Double-checked locking. The volatile field lets later calls skip the lock, and the second
    // check stops two threads each building a MediaItemDao2.
    if (_mediaItemDao != null) {
      return _mediaItemDao;
    } else {
      synchronized(this) {
        if(_mediaItemDao == null) {
          _mediaItemDao = new MediaItemDao2(this);
        }
        return _mediaItemDao;
      }
    }
  }
}
