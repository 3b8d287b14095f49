/*
 * Declares the Room database type, which exposes one data access object through mediaDao().
 */
package com.fenvaro.lib.welnenor.datas.sync;

import android.arch.persistence.room.RoomDatabase;

import app.media.sync.MediaItemDao;

public abstract class AppMediaDatabase extends RoomDatabase {

    public abstract MediaItemDao mediaDao();

}
