/*
 * Binds a FolderEntity into an INSERT OR REPLACE on the folder table. Room's insertion adapter
 * calls bind once per entity, filling the six placeholders in the SQL's column order; the
 * thumbnail path goes to folder_cover.
 */
package app.media.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;

public class FolderInsertionAdapter extends EntityInsertionAdapter<FolderEntity> {
   public final FolderDaoImpl dao;

   public FolderInsertionAdapter(FolderDaoImpl dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public void bind(SupportSQLiteStatement statement, FolderEntity folder) {
      // An id of 0 becomes NULL through nullif in the SQL, so SQLite assigns a new row id; a
      // non-zero id such as 7 replaces the row whose key is 7.
      statement.bindLong(1, folder.getFolderId());
      statement.bindLong(2, folder.getDateModified());
      statement.bindLong(3, folder.getVideoCount());
      // Null strings go through bindNull because Android's bindString rejects a null value.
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

   }

   @Override
   public String createQuery() {
      return "INSERT OR REPLACE INTO `folder`(`folder_id`,`date_modified`,`video_count`,`folder_name`,`folder_path`,`folder_cover`) VALUES (nullif(?, 0),?,?,?,?,?)";
   }
}
