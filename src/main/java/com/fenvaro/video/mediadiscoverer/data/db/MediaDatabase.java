/*
 * Holds the app's single Room database named co_media, with the folder, video and private DAOs and
 * a LiveData flag that reports changes. getInstance builds it once under a class lock, with a
 * migration from version 1 to 2 and a creation callback, then posts a change if the database file
 * already exists on disk.
 */
package com.fenvaro.video.mediadiscoverer.data.db;

import android.arch.lifecycle.MutableLiveData;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import app.video.db.schema.PrivateVideoMigration;
import app.video.db.schema.TriggerCallback;
import app.media.dao.FolderDao;
import app.media.dao.PrivateVideoDao;
import app.media.dao.VideoDao;

import java.io.File;

public abstract class MediaDatabase extends RoomDatabase {
    public static final Migration MIGRATION_1_2 = new PrivateVideoMigration(1, 2);
    /**
     * Volatile so the unlocked null check in getInstance sees a database that another thread has
     * fully built.
     */
    public static volatile MediaDatabase instance;

    /**
     * Starts with no value; postChanged posts true each time, so observers react to a delivery
     * rather than to a change of value.
     */
    public final MutableLiveData<Boolean> databaseChanged = new MutableLiveData<>();

    public static void notifyDatabaseChanged(MediaDatabase database) {
        database.postChanged();
    }

    public static MediaDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaDatabase.class) {
                if (instance == null) {
                    instance = createDatabase(context.getApplicationContext());
                    instance.checkLegacyDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public abstract FolderDao getFolderDao();

    public abstract VideoDao getVideoDao();

    public abstract PrivateVideoDao getPrivateDao();

    // Signals observers when the database file already exists.
    public final void checkLegacyDatabase(Context context) {
        // getDatabasePath only builds the path and does not create the file, so exists() reports a
        // file already on disk.
        File databaseFile = context.getDatabasePath("co_media");
        if (databaseFile.exists()) {
            postChanged();
        }
    }

    public final void postChanged() {
        databaseChanged.postValue(true);
    }

    public static MediaDatabase createDatabase(Context context) {
        // Room locates the generated MediaDatabase_Impl through this class.
        final RoomDatabase.Builder<MediaDatabase> databaseBuilder = Room.databaseBuilder(context, MediaDatabase.class, "co_media");
        databaseBuilder.addCallback(new TriggerCallback(context));
        // Without this migration Room refuses to open a version 1 database at version 2.
        databaseBuilder.addMigrations(MIGRATION_1_2);
        return databaseBuilder.build();
    }
}
