package app.media.dao;

import android.arch.persistence.db.SupportSQLiteQuery;

import android.arch.lifecycle.LiveData;

import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;

import java.util.List;

/**
 * Operations on private video entities; queries are observed as LiveData.
 */
public interface PrivateVideoDao {

    LiveData<List<PrivateVideoEntity>> observePrivateVideos(SupportSQLiteQuery query);

    long insertVideo(PrivateVideoEntity video);

    void deleteVideos(PrivateVideoEntity... video);

    void deleteById(long id);

    // Names the callers use. In PrivateVideoDaoImpl, deleteVideos(...) runs the UPDATE.
    default void save(PrivateVideoEntity... videos) {
        deleteVideos(videos);
    }

    default void saveVideos(PrivateVideoEntity... videos) {
        deleteVideos(videos);
    }

    default void updatePrivateVideos(PrivateVideoEntity... videos) {
        deleteVideos(videos);
    }

    default long insert(PrivateVideoEntity video) {
        return insertVideo(video);
    }

    void insert(PrivateVideoEntity... videos);

    default LiveData<List<PrivateVideoEntity>> query(SupportSQLiteQuery query) {
        return observePrivateVideos(query);
    }
}
