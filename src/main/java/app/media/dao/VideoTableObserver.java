/*
 * Invalidates the held VideoListQueryObserved when a watched table changes; that query watches
 * video. The list is then recomputed while it has active observers.
 */
package app.media.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

public class VideoTableObserver extends InvalidationTracker.Observer {
   public final VideoListQueryObserved listQuery;

   public VideoTableObserver(VideoListQueryObserved listQuery, String table, String... otherTables) {
      super(table, otherTables);
      this.listQuery = listQuery;
   }

   @Override
   public void onInvalidated(@NonNull Set<String> tables) {
      this.listQuery.invalidate();
   }
}
