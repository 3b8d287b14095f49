package app.video.db.schema;

import android.arch.persistence.db.SupportSQLiteDatabase;

import a.a.d.b.b.b_2;
import a.a.d.b.b.b_2.a_2;
import a.a.d.b.b.b_2.b_3;
import a.a.d.b.b.b_2.d_2;
import a.a.d.b.h_2;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops, opens and checks the folder, video and private tables; the definitions here, in
 * PrivateVideoMigration and in e() must change together.
 */
public class MediaSchemaCallback extends h_2.a_2 {
    public final MediaDatabase_Impl database;

    public MediaSchemaCallback(MediaDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void a(SupportSQLiteDatabase db) {
        // Tables use IF NOT EXISTS but the indexes below do not, so this expects a database
        // without them; SQLite rejects a second index of the same name.
        db.b("CREATE TABLE IF NOT EXISTS `folder` (`folder_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_modified` INTEGER NOT NULL, `video_count` INTEGER NOT NULL, `folder_name` TEXT, `folder_path` TEXT, `folder_cover` TEXT)");
        db.b("CREATE UNIQUE INDEX `index_folder_folder_path` ON `folder` (`folder_path`)");
        // Deleting or re-keying a folder cascades to its videos only while foreign keys are on,
        // which d() sets for each connection.
        db.b("CREATE TABLE IF NOT EXISTS `video` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, FOREIGN KEY(`folder_id`) REFERENCES `folder`(`folder_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.b("CREATE UNIQUE INDEX `index_video_video_path` ON `video` (`video_path`)");
        db.b("CREATE  INDEX `index_video_video_title` ON `video` (`video_title`)");
        db.b("CREATE  INDEX `index_video_folder_id` ON `video` (`folder_id`)");
        db.b("CREATE  INDEX `index_video_folder_path` ON `video` (`folder_path`)");
        // private repeats video's columns but has no foreign key and no indexes, matching the
        // empty sets e() expects for it.
        db.b("CREATE TABLE IF NOT EXISTS `private` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL)");
        db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on key 42 keeps a single row however often this runs.
        db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0d30bc2dd98ca783f0f161dc06a01c04\")");
    }

    @Override
    public void b(SupportSQLiteDatabase db) {
        // SQLite drops a table's indexes and triggers with it, so the folder-count triggers on
        // video must be created again afterwards.
        db.b("DROP TABLE IF EXISTS `folder`");
        db.b("DROP TABLE IF EXISTS `video`");
        db.b("DROP TABLE IF EXISTS `private`");
    }

    @Override
    public void c(SupportSQLiteDatabase db) {
        // Each callback's a(db) runs in list order; none run when the list is null.
        if (MediaDatabase_Impl.getCallbacks(this.database) != null) {
            int size = MediaDatabase_Impl.getCallbackList(this.database).size();
            for (int i = 0; i < size; i++) {
                MediaDatabase_Impl.getOpenCallbacks(this.database).get(i).a(db);
            }
        }
    }

    @Override
    public void d(SupportSQLiteDatabase db) {
        MediaDatabase_Impl.assignDatabase(this.database, db);
        db.b("PRAGMA foreign_keys = ON");
        MediaDatabase_Impl.initDatabase(this.database, db);
        if (MediaDatabase_Impl.getRegisteredCallbacks(this.database) != null) {
            int size = MediaDatabase_Impl.getCallbackItems(this.database).size();
            for (int i = 0; i < size; i++) {
                MediaDatabase_Impl.getCallbackSet(this.database).get(i).b(db);
            }
        }
    }

    // Compares each table's expected schema with the one found in the database.
    @Override
    public void e(SupportSQLiteDatabase db) {
        // Tables are checked in the order folder, video, private; the first mismatch throws
        // IllegalStateException showing both forms, and later tables go unchecked.
        HashMap<String, a_2> hashMap = new HashMap<String, a_2>(6);
        hashMap.put("folder_id", new a_2("folder_id", "INTEGER", true, 1));
        hashMap.put("date_modified", new a_2("date_modified", "INTEGER", true, 0));
        hashMap.put("video_count", new a_2("video_count", "INTEGER", true, 0));
        hashMap.put("folder_name", new a_2("folder_name", "TEXT", false, 0));
        hashMap.put("folder_path", new a_2("folder_path", "TEXT", false, 0));
        hashMap.put("folder_cover", new a_2("folder_cover", "TEXT", false, 0));
        HashSet<b_3> hashSet = new HashSet<b_3>(0);
        HashSet<d_2> indexSet = new HashSet<d_2>(1);
        indexSet.add(new d_2("index_folder_folder_path", true, Arrays.asList("folder_path")));
        // folder expects exactly one unique index, on folder_path, and no foreign keys.
        b_2 expected = new b_2("folder", hashMap, hashSet, indexSet);
        b_2 found = b_2.a(db, "folder");
        if (!expected.equals(found)) {
            throw new IllegalStateException("Migration didn't properly handle folder(com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        hashMap = new HashMap<String, a_2>(19);
        hashMap.put("video_id", new a_2("video_id", "INTEGER", true, 1));
        hashMap.put("folder_id", new a_2("folder_id", "INTEGER", true, 0));
        hashMap.put("video_size", new a_2("video_size", "INTEGER", true, 0));
        hashMap.put("date_modified", new a_2("date_modified", "INTEGER", true, 0));
        hashMap.put("video_duration", new a_2("video_duration", "INTEGER", true, 0));
        hashMap.put("video_last_watch_time", new a_2("video_last_watch_time", "INTEGER", true, 0));
        hashMap.put("video_last_watch_progress", new a_2("video_last_watch_progress", "INTEGER", true, 0));
        hashMap.put("video_width", new a_2("video_width", "INTEGER", true, 0));
        hashMap.put("video_height", new a_2("video_height", "INTEGER", true, 0));
        hashMap.put("audio_track", new a_2("audio_track", "INTEGER", true, 0));
        hashMap.put("video_audio_track_index", new a_2("video_audio_track_index", "INTEGER", true, 0));
        hashMap.put("thumbnail_error_count", new a_2("thumbnail_error_count", "INTEGER", true, 0));
        hashMap.put("video_play_count", new a_2("video_play_count", "INTEGER", true, 0));
        hashMap.put("video_title", new a_2("video_title", "TEXT", false, 0));
        hashMap.put("video_thumbnail", new a_2("video_thumbnail", "TEXT", false, 0));
        hashMap.put("video_path", new a_2("video_path", "TEXT", false, 0));
        hashMap.put("folder_path", new a_2("folder_path", "TEXT", false, 0));
        hashMap.put("video_private_path", new a_2("video_private_path", "TEXT", false, 0));
        // Nullability must match the table: video_is_private is NOT NULL both in a() and in
        // PrivateVideoMigration.
        hashMap.put("video_is_private", new a_2("video_is_private", "INTEGER", true, 0));
        // video expects its one foreign key on folder_id, with CASCADE for both update and delete,
        // as declared in a().
        hashSet = new HashSet<b_3>(1);
        hashSet.add(new b_3("folder", "CASCADE", "CASCADE", Arrays.asList("folder_id"), Arrays.asList("folder_id")));
        // Index names and uniqueness must equal those created in a(); only video_path is unique.
        indexSet = new HashSet<d_2>(4);
        indexSet.add(new d_2("index_video_video_path", true, Arrays.asList("video_path")));
        indexSet.add(new d_2("index_video_video_title", false, Arrays.asList("video_title")));
        indexSet.add(new d_2("index_video_folder_id", false, Arrays.asList("folder_id")));
        indexSet.add(new d_2("index_video_folder_path", false, Arrays.asList("folder_path")));
        expected = new b_2("video", hashMap, hashSet, indexSet);
        found = b_2.a(db, "video");
        if (!expected.equals(found)) {
            throw new IllegalStateException("Migration didn't properly handle video(com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        hashMap = new HashMap<String, a_2>(19);
        hashMap.put("video_id", new a_2("video_id", "INTEGER", true, 1));
        hashMap.put("folder_id", new a_2("folder_id", "INTEGER", true, 0));
        hashMap.put("video_size", new a_2("video_size", "INTEGER", true, 0));
        hashMap.put("date_modified", new a_2("date_modified", "INTEGER", true, 0));
        hashMap.put("video_duration", new a_2("video_duration", "INTEGER", true, 0));
        hashMap.put("video_last_watch_time", new a_2("video_last_watch_time", "INTEGER", true, 0));
        hashMap.put("video_last_watch_progress", new a_2("video_last_watch_progress", "INTEGER", true, 0));
        hashMap.put("video_width", new a_2("video_width", "INTEGER", true, 0));
        hashMap.put("video_height", new a_2("video_height", "INTEGER", true, 0));
        hashMap.put("audio_track", new a_2("audio_track", "INTEGER", true, 0));
        hashMap.put("video_audio_track_index", new a_2("video_audio_track_index", "INTEGER", true, 0));
        hashMap.put("thumbnail_error_count", new a_2("thumbnail_error_count", "INTEGER", true, 0));
        hashMap.put("video_play_count", new a_2("video_play_count", "INTEGER", true, 0));
        hashMap.put("video_title", new a_2("video_title", "TEXT", false, 0));
        hashMap.put("video_thumbnail", new a_2("video_thumbnail", "TEXT", false, 0));
        hashMap.put("video_path", new a_2("video_path", "TEXT", false, 0));
        hashMap.put("folder_path", new a_2("folder_path", "TEXT", false, 0));
        hashMap.put("video_private_path", new a_2("video_private_path", "TEXT", false, 0));
        hashMap.put("video_is_private", new a_2("video_is_private", "INTEGER", true, 0));
        // Empty sets: a foreign key or index added to private would fail this check.
        hashSet = new HashSet<b_3>(0);
        indexSet = new HashSet<d_2>(0);
        expected = new b_2("private", hashMap, hashSet, indexSet);
        found = b_2.a(db, "private");
        if (!expected.equals(found)) {
            throw new IllegalStateException("Migration didn't properly handle private(com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
    }
}
