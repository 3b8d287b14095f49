/*
 * Supplies the schema delegate that the Room open helper calls to build, drop, open and verify a
 * database with three tables: folder, video and private. createAllTables() issues the table and
 * index DDL plus the master-table identity row, while onCreate() and onOpen() hand the connection
 * to the registered create or open callbacks. Before running its callbacks, onOpen() attaches the
 * connection to the owning database, turns on foreign keys and sets up invalidation tracking.
 * validateMigration() rebuilds each table's expected shape as TableInfo objects, compares it with
 * what TableInfo.read() finds and throws on the first mismatch, checking folder, then video, then
 * private.
 */
package app.video.db.schema;

import android.arch.persistence.db.SupportSQLiteDatabase;

import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops, opens and checks the folder, video and private tables; the definitions here, in
 * PrivateVideoMigration and in validateMigration() must change together.
 */
public class MediaSchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * Owner passed to every MediaDatabase_Impl static accessor below, so the callbacks, connection
     * and invalidation tracker used here all belong to this one database instance.
     */
    public final MediaDatabase_Impl database;

    /**
     * The version is kept by the Delegate superclass as the schema version this delegate
     * describes.
     */
    public MediaSchemaCallback(MediaDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /**
     * Expects an empty database: the CREATE INDEX statements lack IF NOT EXISTS, so running this
     * over existing tables would fail at the first index even though each CREATE TABLE would be
     * skipped.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`folder_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_modified` INTEGER NOT NULL, `video_count` INTEGER NOT NULL, `folder_name` TEXT, `folder_path` TEXT, `folder_cover` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX `index_folder_folder_path` ON `folder` (`folder_path`)");
        // Deleting or re-keying a folder cascades to its videos only while foreign keys are on,
        // which onOpen() sets for each connection.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, FOREIGN KEY(`folder_id`) REFERENCES `folder`(`folder_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX `index_video_video_path` ON `video` (`video_path`)");
        db.execSQL("CREATE  INDEX `index_video_video_title` ON `video` (`video_title`)");
        db.execSQL("CREATE  INDEX `index_video_folder_id` ON `video` (`folder_id`)");
        db.execSQL("CREATE  INDEX `index_video_folder_path` ON `video` (`folder_path`)");
        // private repeats video's columns but has no foreign key and no indexes, matching the
        // empty sets validateMigration() expects for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `private` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row holding the identity hash, which
        // Room reads on later opens to compare with the schema it expects.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0d30bc2dd98ca783f0f161dc06a01c04\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the three entity tables are dropped; room_master_table stays, and any triggers on
        // video are removed by SQLite together with that table.
        db.execSQL("DROP TABLE IF EXISTS `folder`");
        db.execSQL("DROP TABLE IF EXISTS `video`");
        db.execSQL("DROP TABLE IF EXISTS `private`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Each callback's onCreate(db) runs in list order; none run when the list is null.
        if (MediaDatabase_Impl.getCallbacksForCreate(this.database) != null) {
            int size = MediaDatabase_Impl.getCallbacksForCreateSize(this.database).size();
            for (int i = 0; i < size; i++) {
                MediaDatabase_Impl.getCallbacksForCreateItem(this.database).get(i).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        MediaDatabase_Impl.setDatabase(this.database, db);
        // SQLite starts every connection with foreign key enforcement off, so it is switched on
        // here, before any open callback can write, for the CASCADE rules on video.folder_id to
        // take effect.
        db.execSQL("PRAGMA foreign_keys = ON");
        MediaDatabase_Impl.initInvalidationTracker(this.database, db);
        // Same null-guarded, in-order loop as in onCreate(), but each callback's onOpen(db) runs
        // only after foreign keys and invalidation tracking are already set up.
        if (MediaDatabase_Impl.getCallbacksForOpen(this.database) != null) {
            int size = MediaDatabase_Impl.getCallbacksForOpenSize(this.database).size();
            for (int i = 0; i < size; i++) {
                MediaDatabase_Impl.getCallbacksForOpenItem(this.database).get(i).onOpen(db);
            }
        }
    }

    // Compares each table's expected schema with the one found in the database.
    @Override
    public void validateMigration(SupportSQLiteDatabase db) {
        // In each Column the boolean is the NOT NULL flag, true for folder's INTEGER columns and
        // false for its TEXT ones, and the last argument is the primary-key position: 1 only for
        // folder_id, 0 for every other column.
        HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(6);
        hashMap.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 1));
        hashMap.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0));
        hashMap.put("video_count", new TableInfo.Column("video_count", "INTEGER", true, 0));
        hashMap.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0));
        hashMap.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0));
        hashMap.put("folder_cover", new TableInfo.Column("folder_cover", "TEXT", false, 0));
        // folder declares no foreign keys, so its expected set stays empty; its only index is the
        // unique one on folder_path.
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> indexSet = new HashSet<TableInfo.Index>(1);
        indexSet.add(new TableInfo.Index("index_folder_folder_path", true, Arrays.asList("folder_path")));
        // equals() compares the table name, column map, foreign keys and indexes, so a single
        // difference, such as a TEXT column created NOT NULL or a missing unique index, fails the
        // check.
        TableInfo expected = new TableInfo("folder", hashMap, hashSet, indexSet);
        TableInfo found = TableInfo.read(db, "folder");
        // The exception text prints both the expected and the found TableInfo, which shows which
        // column, key or index differs.
        if (!expected.equals(found)) {
            throw new IllegalStateException("Migration didn't properly handle folder(com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        // video expects nineteen columns: video_id at primary-key position 1, the other thirteen
        // INTEGER columns NOT NULL and the five TEXT columns nullable; each table gets fresh
        // collections, so nothing from folder's expectations carries over.
        hashMap = new HashMap<String, TableInfo.Column>(19);
        hashMap.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1));
        hashMap.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0));
        hashMap.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0));
        hashMap.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0));
        hashMap.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0));
        hashMap.put("video_last_watch_time", new TableInfo.Column("video_last_watch_time", "INTEGER", true, 0));
        hashMap.put("video_last_watch_progress", new TableInfo.Column("video_last_watch_progress", "INTEGER", true, 0));
        hashMap.put("video_width", new TableInfo.Column("video_width", "INTEGER", true, 0));
        hashMap.put("video_height", new TableInfo.Column("video_height", "INTEGER", true, 0));
        hashMap.put("audio_track", new TableInfo.Column("audio_track", "INTEGER", true, 0));
        hashMap.put("video_audio_track_index", new TableInfo.Column("video_audio_track_index", "INTEGER", true, 0));
        hashMap.put("thumbnail_error_count", new TableInfo.Column("thumbnail_error_count", "INTEGER", true, 0));
        hashMap.put("video_play_count", new TableInfo.Column("video_play_count", "INTEGER", true, 0));
        hashMap.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0));
        hashMap.put("video_thumbnail", new TableInfo.Column("video_thumbnail", "TEXT", false, 0));
        hashMap.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0));
        hashMap.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0));
        hashMap.put("video_private_path", new TableInfo.Column("video_private_path", "TEXT", false, 0));
        // Nullability must match the table: video_is_private is NOT NULL both in createAllTables() and in
        // PrivateVideoMigration.
        hashMap.put("video_is_private", new TableInfo.Column("video_is_private", "INTEGER", true, 0));
        // video expects its one foreign key on folder_id, with CASCADE for both update and delete,
        // as declared in createAllTables().
        hashSet = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns.
        hashSet.add(new TableInfo.ForeignKey("folder", "CASCADE", "CASCADE", Arrays.asList("folder_id"), Arrays.asList("folder_id")));
        // Index names and uniqueness must equal those created in createAllTables(); only video_path is unique.
        indexSet = new HashSet<TableInfo.Index>(4);
        indexSet.add(new TableInfo.Index("index_video_video_path", true, Arrays.asList("video_path")));
        indexSet.add(new TableInfo.Index("index_video_video_title", false, Arrays.asList("video_title")));
        indexSet.add(new TableInfo.Index("index_video_folder_id", false, Arrays.asList("folder_id")));
        indexSet.add(new TableInfo.Index("index_video_folder_path", false, Arrays.asList("folder_path")));
        expected = new TableInfo("video", hashMap, hashSet, indexSet);
        found = TableInfo.read(db, "video");
        if (!expected.equals(found)) {
            throw new IllegalStateException("Migration didn't properly handle video(com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        // A column added to video must also be added here and in both private CREATE statements,
        // or this third check throws even when video passes.
        hashMap = new HashMap<String, TableInfo.Column>(19);
        hashMap.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1));
        hashMap.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0));
        hashMap.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0));
        hashMap.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0));
        hashMap.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0));
        hashMap.put("video_last_watch_time", new TableInfo.Column("video_last_watch_time", "INTEGER", true, 0));
        hashMap.put("video_last_watch_progress", new TableInfo.Column("video_last_watch_progress", "INTEGER", true, 0));
        hashMap.put("video_width", new TableInfo.Column("video_width", "INTEGER", true, 0));
        hashMap.put("video_height", new TableInfo.Column("video_height", "INTEGER", true, 0));
        hashMap.put("audio_track", new TableInfo.Column("audio_track", "INTEGER", true, 0));
        hashMap.put("video_audio_track_index", new TableInfo.Column("video_audio_track_index", "INTEGER", true, 0));
        hashMap.put("thumbnail_error_count", new TableInfo.Column("thumbnail_error_count", "INTEGER", true, 0));
        hashMap.put("video_play_count", new TableInfo.Column("video_play_count", "INTEGER", true, 0));
        hashMap.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0));
        hashMap.put("video_thumbnail", new TableInfo.Column("video_thumbnail", "TEXT", false, 0));
        hashMap.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0));
        hashMap.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0));
        hashMap.put("video_private_path", new TableInfo.Column("video_private_path", "TEXT", false, 0));
        hashMap.put("video_is_private", new TableInfo.Column("video_is_private", "INTEGER", true, 0));
        hashSet = new HashSet<TableInfo.ForeignKey>(0);
        indexSet = new HashSet<TableInfo.Index>(0);
        expected = new TableInfo("private", hashMap, hashSet, indexSet);
        found = TableInfo.read(db, "private");
        // Reached only after folder and video have passed, since each check throws as soon as its
        // table differs.
        if (!expected.equals(found)) {
            throw new IllegalStateException("Migration didn't properly handle private(com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
    }
}
