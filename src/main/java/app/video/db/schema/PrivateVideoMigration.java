/*
 * Upgrades an existing database by adding video_private_path and video_is_private to video and
 * creating the private table, leaving it in the shape that createAllTables() builds and
 * validateMigration() checks. The start and end versions come from the constructor's caller.
 */
package app.video.db.schema;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

import android.support.annotation.NonNull;

public final class PrivateVideoMigration extends Migration {

    public PrivateVideoMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    // Adds the private-video columns and creates the `private` table in one transaction.
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("ALTER TABLE video ADD COLUMN video_private_path TEXT");
            // SQLite needs a default to add a NOT NULL column to a table that may already hold
            // rows; DEFAULT 0 fills every existing row, so current videos read as not private.
            db.execSQL("ALTER TABLE video ADD COLUMN video_is_private INTEGER " +
                    "NOT NULL DEFAULT 0");
            db.execSQL("CREATE TABLE IF NOT EXISTS `private` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL )");
            // Marks the transaction for commit; if any statement above throws, this is skipped and
            // endTransaction() rolls back all three changes.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

}
