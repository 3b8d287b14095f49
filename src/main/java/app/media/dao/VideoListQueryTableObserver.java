/*
 * Forwards Room invalidation notices to a VideoListQuery. The observer is built for one or more
 * table names and calls the query's invalidate on every notice, whichever observed tables changed.
 */
package app.media.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

public class VideoListQueryTableObserver extends InvalidationTracker.Observer {
  public final VideoListQuery invalidationHandler;

  public VideoListQueryTableObserver(VideoListQuery invalidationHandler, String tableName, String... tables) {
    super(tableName, tables);
    this.invalidationHandler = invalidationHandler;
  }

  // Re-runs the query whenever an observed table changes.
  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
    invalidationHandler.invalidate();
  }
}
