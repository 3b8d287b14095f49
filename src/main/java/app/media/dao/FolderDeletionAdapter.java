/*
 * Binds a FolderEntity into a DELETE on the folder table keyed only by folder_id.
 */
package app.media.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;

public class FolderDeletionAdapter extends EntityDeletionOrUpdateAdapter<FolderEntity> {
   public final FolderDaoImpl dao;

   public FolderDeletionAdapter(FolderDaoImpl dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public void bind(SupportSQLiteStatement statement, FolderEntity folder) {
      // Only the id is bound, so the entity's other fields are ignored; an entity whose name or
      // path is stale still deletes its row.
      statement.bindLong(1, folder.getFolderId());
   }

   @Override
   public String createQuery() {
      return "DELETE FROM `folder` WHERE `folder_id` = ?";
   }
}
