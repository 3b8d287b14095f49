/*
 * Shared UPDATE that sets one folder's name and path. The parameter order is name, path, then id,
 * so positions 1, 2 and 3 must be bound in that order before executing and releasing it.
 */
package app.media.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class FolderNameAndPathUpdater extends SharedSQLiteStatement {
   public final FolderDaoImpl dao;

   public FolderNameAndPathUpdater(FolderDaoImpl dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public String createQuery() {
      return "UPDATE folder SET folder_name = ?, folder_path = ? WHERE folder_id = ?";
   }
}
