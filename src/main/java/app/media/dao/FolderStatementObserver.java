package app.media.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Recomputes the FolderWithVideoLiveData held in statementPool on any change to the watched
 * tables.
 */
public class FolderStatementObserver extends InvalidationTracker.Observer {
   public final FolderWithVideoLiveData statementPool;

   public FolderStatementObserver(FolderWithVideoLiveData statementPool, String table, String... otherTables) {
      super(table, otherTables);
      this.statementPool = statementPool;
   }

   @Override
   public void onInvalidated(@NonNull Set<String> tables) {
      this.statementPool.invalidate();
   }
}
