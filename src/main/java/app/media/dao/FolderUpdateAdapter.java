/*
 * Binds a FolderEntity into an UPDATE OR ABORT that rewrites every column of the folder row
 * matched by the entity's id. A constraint failure aborts the statement.
 */
package app.media.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;

public class FolderUpdateAdapter extends EntityDeletionOrUpdateAdapter<FolderEntity> {
   public final FolderDaoImpl dao;

   public FolderUpdateAdapter(FolderDaoImpl dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public void bind(SupportSQLiteStatement statement, FolderEntity folder) {
      // Positions 1 to 6 fill the SET list in the SQL's column order; the thumbnail path goes to
      // folder_cover, and null strings are bound with bindNull.
      statement.bindLong(1, folder.getFolderId());
      statement.bindLong(2, folder.getDateModified());
      statement.bindLong(3, folder.getVideoCount());
      if (folder.getFolderName() == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, folder.getFolderName());
      }

      if (folder.getFolderPath() == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, folder.getFolderPath());
      }

      if (folder.getThumbnailPath() == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, folder.getThumbnailPath());
      }

      // The id is bound twice, once as a SET value and once here as the WHERE key, so the row
      // keeps its id. An id with no row changes nothing.
      statement.bindLong(7, folder.getFolderId());
   }

   @Override
   public String createQuery() {
      return "UPDATE OR ABORT `folder` SET `folder_id` = ?,`date_modified` = ?,`video_count` = ?,`folder_name` = ?,`folder_path` = ?,`folder_cover` = ? WHERE `folder_id` = ?";
   }
}
