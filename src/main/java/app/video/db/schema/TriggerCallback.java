/*
 * Database create callback that signals the change through MediaDatabase and installs two SQLite
 * triggers on video, which keep each folder's video_count and folder_cover derived from its rows
 * and remove folders left without videos.
 */
package app.video.db.schema;

import android.arch.persistence.db.SupportSQLiteDatabase;

import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;

public final class TriggerCallback extends RoomDatabase.Callback {

    /**
     * Used here only to obtain the MediaDatabase instance in onCreate().
     */
    public final Context context;

    public TriggerCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        super.onCreate(db);
        MediaDatabase.notifyDatabaseChanged(MediaDatabase.getInstance(context));
        // Keep each folder's video count and cover in sync with the video table.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS add_folder_video_count AFTER INSERT ON video BEGIN "
                + "UPDATE folder SET video_count = (SELECT video_count FROM folder WHERE folder.folder_id = new.folder_id) + 1 WHERE folder.folder_id = new.folder_id; "
                + "END");
        // Unlike the insert trigger, which adds 1 to the stored count (4 becomes 5) and leaves the
        // cover alone, this one recounts the folder's rows, e.g. 3 minus the deleted video gives
        // 2, and sets the cover to the thumbnail of the remaining video with the latest
        // date_modified, NULL when none remain. The DELETE then removes every folder with no
        // videos, not only the deleted video's folder.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS reduce_folder_video_count AFTER DELETE ON video BEGIN "
                + "UPDATE folder SET video_count = (SELECT count(*) FROM video WHERE video.folder_id = folder.folder_id), folder_cover = (SELECT video_thumbnail FROM video WHERE video.folder_id = folder.folder_id AND video.date_modified = (SELECT max(video.date_modified) FROM video WHERE video.folder_id = folder.folder_id)) WHERE folder.folder_id = old.folder_id; "
                + "DELETE FROM folder WHERE (SELECT count(*) FROM video WHERE video.folder_id = folder.folder_id) < 1; "
                + "END");
    }

}
