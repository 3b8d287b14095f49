package com.fenvaro.lib.welnenor.datas.sync;

import a.a.d.b.e_2;

import app.media.sync.MediaItemDao;
import app.media.sync.MediaItemDao2;
import app.media.sync.MediaSchemaCallback;

public class AppMediaDatabase_Impl extends AppMediaDatabase {
  public volatile MediaItemDao _mediaItemDao;

  @Override
  public a.a.d.a.c_2 a(a.a.d.b.a_2 configuration) {
    final a.a.d.b.h_2 _openHelper = new a.a.d.b.h_2(configuration, new MediaSchemaCallback(this,1), "3c17d91a9a9867af29356195acc43601", "fa0d61d94c1ed8d17b12174f7a6b7353");
    final a.a.d.a.c_2.b_2.a_2 _sqCfgBuilder = a.a.d.a.c_2.b_2.a(configuration.b);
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
