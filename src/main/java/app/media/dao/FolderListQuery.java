/*
 * Backs a LiveData of folders built from a raw query. Each compute runs the stored query on the
 * DAO's database and maps every row with FolderDaoImpl.readFolder.
 */
package app.media.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.room.InvalidationTracker;
import android.database.Cursor;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;

import java.util.ArrayList;
import java.util.List;

public class FolderListQuery extends ComputableLiveData<List<FolderEntity>> {
   public InvalidationTracker.Observer observer;
   public final FolderDaoImpl dao;
   public final SupportSQLiteQuery query;

   public FolderListQuery(FolderDaoImpl dao, SupportSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public List<FolderEntity> compute() {
      // The observer is created and weakly registered only on the first compute; this field holds
      // the strong reference that keeps it alive as long as this object lives.
      if (this.observer == null) {
         this.observer = new FolderTableObserver(this, "folder");
         FolderDaoImpl.getDatabase(this.dao).getInvalidationTracker().addWeakObserver(this.observer);
      }

      Cursor cursor = FolderDaoImpl.getDatabase(this.dao).query(this.query);

      List<FolderEntity> folders;
      try {
         // The list is presized to the row count; no matching rows gives an empty list, not null.
         folders = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            folders.add(FolderDaoImpl.readFolder(this.dao, cursor));
         }
      } finally {
         cursor.close();
      }

      return folders;
   }
}
