/*
 * Supplies Room's open helper with the schema for two media tables, ImageItem and VideoItem, which
 * share most of their columns. Room calls createAllTables on a fresh file and then onCreate,
 * dropAllTables when tables are rebuilt, onOpen on each open, and validateMigration after a
 * migration. onCreate and onOpen forward to callbacks held by the database object, and onOpen
 * first hands that object the connection. validateMigration rebuilds the expected shape of each
 * table and fails the open if the file on disk differs.
 */
package app.media.sync;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.fenvaro.lib.welnenor.datas.sync.AppMediaDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps no state beyond the database object; each hook works on the connection Room passes in.
 */
public class MediaSchemaCallback extends RoomOpenHelper.Delegate {

    /**
     * Database object whose connection, invalidation tracker and callback lists the lifecycle
     * hooks set and read through its static accessors.
     */
    public final AppMediaDatabase_Impl database;

    public MediaSchemaCallback(AppMediaDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Column lists here must stay in step with the maps in validateMigration: for example
        // `title` TEXT without NOT NULL is declared there with notNull false, and `_id` as primary
        // key gets key position 1. IF NOT EXISTS lets the statement run without error where the
        // table already exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageItem` (`datetaken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `_id` INTEGER NOT NULL, `title` TEXT, `_display_name` TEXT, `mime_type` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `_size` INTEGER NOT NULL, `_data` TEXT, `bucket_id` INTEGER NOT NULL, `bucket_display_name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL, `private` INTEGER NOT NULL, `privatePath` TEXT, `recycled` INTEGER NOT NULL, `recycledDate` INTEGER NOT NULL, `recycleBinPath` TEXT, PRIMARY KEY(`_id`))");
        // VideoItem repeats the ImageItem columns but replaces orientation with duration and
        // resolution, giving 23 columns against 22.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoItem` (`datetaken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `resolution` TEXT, `_id` INTEGER NOT NULL, `title` TEXT, `_display_name` TEXT, `mime_type` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `_size` INTEGER NOT NULL, `_data` TEXT, `bucket_id` INTEGER NOT NULL, `bucket_display_name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL, `private` INTEGER NOT NULL, `privatePath` TEXT, `recycled` INTEGER NOT NULL, `recycledDate` INTEGER NOT NULL, `recycleBinPath` TEXT, PRIMARY KEY(`_id`))");
        // room_master_table holds the schema identity hash, which Room reads on later opens to
        // check that the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps a single row, so running creation again
        // overwrites the hash rather than adding a row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3c17d91a9a9867af29356195acc43601\")");

    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays, and createAllTables
        // later overwrites its row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `ImageItem`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoItem`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // With no callback list nothing runs; otherwise each registered callback gets onCreate
        // with the new connection, in list order.
        if (AppMediaDatabase_Impl.getCallbacks(database) != null) {
            // The size is read once before the loop, so the count is fixed when the loop starts.
            for (int _i = 0, _size =
                            AppMediaDatabase_Impl.getCallbacks2(database).size(); _i < _size; _i++) {
                AppMediaDatabase_Impl.getCallbacks3(database).get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on the database object first, so it is already in place when
        // the invalidation tracker is set up and when the callbacks run.
        AppMediaDatabase_Impl.setDatabase(database, _db);
        AppMediaDatabase_Impl.initInvalidationTracker(database, _db);
        // As in onCreate, callbacks run in list order and only when the list is present.
        if (AppMediaDatabase_Impl.getCallbacks4(database) != null) {
            for (int _i = 0, _size =
                            AppMediaDatabase_Impl.getCallbacks5(database).size(); _i < _size; _i++) {
                AppMediaDatabase_Impl.getCallbacks6(database).get(_i).onOpen(_db);
            }
        }
    }

    // Compares the expected schema of both tables with what is actually on disk.
    @Override
    public void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 22 matches the 22 ImageItem columns put below. Each Column takes name, type
        // affinity, notNull and primary key position, where 0 means the column is not in the key.
        final HashMap<String, TableInfo.Column> _columnsImage =
                new HashMap<String, TableInfo.Column>(22);
        _columnsImage.put("datetaken", new TableInfo.Column("datetaken", "INTEGER", true, 0));
        _columnsImage.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0));
        _columnsImage.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0));
        _columnsImage.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0));
        // _id is the only primary key column, at position 1, matching PRIMARY KEY(`_id`) in
        // createAllTables.
        _columnsImage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsImage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsImage.put("_display_name", new TableInfo.Column("_display_name", "TEXT", false, 0));
        _columnsImage.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0));
        _columnsImage.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
        _columnsImage.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsImage.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0));
        _columnsImage.put("_data", new TableInfo.Column("_data", "TEXT", false, 0));
        _columnsImage.put("bucket_id", new TableInfo.Column("bucket_id", "INTEGER", true, 0));
        _columnsImage.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0));
        _columnsImage.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsImage.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsImage.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        _columnsImage.put("private", new TableInfo.Column("private", "INTEGER", true, 0));
        _columnsImage.put("privatePath", new TableInfo.Column("privatePath", "TEXT", false, 0));
        _columnsImage.put("recycled", new TableInfo.Column("recycled", "INTEGER", true, 0));
        _columnsImage.put("recycledDate", new TableInfo.Column("recycledDate", "INTEGER", true, 0));
        _columnsImage.put("recycleBinPath", new TableInfo.Column("recycleBinPath", "TEXT", false, 0));
        // Empty sets mean the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysImage =
                new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImage =
                new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImage =
                new TableInfo("ImageItem", _columnsImage, _foreignKeysImage, _indicesImage);
        // TableInfo.read inspects the table as it actually exists in the migrated file.
        final TableInfo _existingImage =
                TableInfo.read(_db, "ImageItem");
        // Any difference in name, columns, foreign keys or indices makes equals false; the
        // exception message carries both descriptions so the mismatch can be read from it, and
        // VideoItem is then never checked.
        if (! _infoImage.equals(_existingImage)) {
            throw new IllegalStateException("Migration didn't properly handle ImageItem(com.fenvaro.lib.welnenor.datas.bean.ImageItem).\n"
                    + " Expected:\n" + _infoImage + "\n"
                    + " Found:\n" + _existingImage);
        }
        // Built the same way as for ImageItem, with 23 entries.
        final HashMap<String, TableInfo.Column> _columnsVideo =
                new HashMap<String, TableInfo.Column>(23);
        _columnsVideo.put("datetaken", new TableInfo.Column("datetaken", "INTEGER", true, 0));
        _columnsVideo.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0));
        _columnsVideo.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0));
        // duration and resolution appear only in this table; resolution is TEXT without NOT NULL,
        // so its notNull is false.
        _columnsVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsVideo.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0));
        _columnsVideo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsVideo.put("_display_name", new TableInfo.Column("_display_name", "TEXT", false, 0));
        _columnsVideo.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0));
        _columnsVideo.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
        _columnsVideo.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsVideo.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0));
        _columnsVideo.put("_data", new TableInfo.Column("_data", "TEXT", false, 0));
        _columnsVideo.put("bucket_id", new TableInfo.Column("bucket_id", "INTEGER", true, 0));
        _columnsVideo.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0));
        _columnsVideo.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsVideo.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsVideo.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        _columnsVideo.put("private", new TableInfo.Column("private", "INTEGER", true, 0));
        _columnsVideo.put("privatePath", new TableInfo.Column("privatePath", "TEXT", false, 0));
        _columnsVideo.put("recycled", new TableInfo.Column("recycled", "INTEGER", true, 0));
        _columnsVideo.put("recycledDate", new TableInfo.Column("recycledDate", "INTEGER", true, 0));
        _columnsVideo.put("recycleBinPath", new TableInfo.Column("recycleBinPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo =
                new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo =
                new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideo =
                new TableInfo("VideoItem", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo =
                TableInfo.read(_db, "VideoItem");
        // A mismatch here aborts validation the same way, after ImageItem has already passed.
        if (! _infoVideo.equals(_existingVideo)) {
            throw new IllegalStateException("Migration didn't properly handle VideoItem(com.fenvaro.lib.welnenor.datas.bean.VideoItem).\n"
                    + " Expected:\n" + _infoVideo + "\n"
                    + " Found:\n" + _existingVideo);
        }
    }
}
