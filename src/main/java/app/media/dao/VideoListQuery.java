/*
 * Backs the LiveData from rawSearchVideos. Each compute runs the stored raw query on the DAO's
 * database and maps every row with parseVideo through readVideo, so partial projections still
 * load.
 */
package app.media.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.room.InvalidationTracker;
import android.database.Cursor;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoListQuery extends ComputableLiveData<List<VideoEntity>> {
   public InvalidationTracker.Observer observer;
   public final VideoDaoImpl dao;
   public final SupportSQLiteQuery query;

   public VideoListQuery(VideoDaoImpl dao, SupportSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public List<VideoEntity> compute() {
      // Created and weakly registered only on the first compute; this field keeps the observer
      // strongly reachable for as long as this object lives.
      if (this.observer == null) {
         this.observer = new VideoListQueryTableObserver(this, "video");
         VideoDaoImpl.getDatabase(this.dao).getInvalidationTracker().addWeakObserver(this.observer);
      }

      Cursor cursor = VideoDaoImpl.getDatabase(this.dao).query(this.query);

      List<VideoEntity> videos;
      try {
         // Presized to the row count; no matches gives an empty list, not null.
         videos = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            videos.add(VideoDaoImpl.readVideo(this.dao, cursor));
         }
      } finally {
         cursor.close();
      }

      return videos;
   }
}
