package app.media.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Recomputes the FolderWithVideoListQuery held in statementPool on any change to the watched
 * tables.
 */
public class FolderStatementObserver extends InvalidationTracker.Observer {
   public final FolderWithVideoListQuery statementPool;

   public FolderStatementObserver(FolderWithVideoListQuery statementPool, String table, String... otherTables) {
      super(table, otherTables);
      this.statementPool = statementPool;
   }

   @Override
   public void onInvalidated(@NonNull Set<String> tables) {
      this.statementPool.invalidate();
   }
}
