/*
 * Shared, reusable statement that deletes one folder row by id. A caller binds the id at position
 * 1, executes the statement, then releases it.
 */
package app.media.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class FolderDeleteStatement extends SharedSQLiteStatement {
   public final FolderDaoImpl dao;

   public FolderDeleteStatement(FolderDaoImpl dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public String createQuery() {
      return "DELETE FROM folder WHERE folder_id = ?";
   }
}
