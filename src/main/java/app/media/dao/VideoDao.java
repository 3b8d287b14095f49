package app.media.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteQuery;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.Collection;
import java.util.List;

/**
 * Both LiveData methods take a SupportSQLiteQuery, so callers choose the filter and the selected
 * columns.
 */
public interface VideoDao {
    long insert(VideoEntity video);

    LiveData<List<VideoEntity>> queryLiveData(SupportSQLiteQuery query);

    List<VideoEntity> getAll();

    List<VideoEntity> getByFolderId(long folderId);

    /**
     * Changes only the title and path of the row with this id.
     */
    void updateTitlePath(long videoId, String title, String path);

    void updateAll(Collection<VideoEntity> videos);

    void updateList(List<VideoEntity> videos);

    void updateVideos(VideoEntity... videos);

    LiveData<List<VideoEntity>> queryLiveDataAlt(SupportSQLiteQuery query);

    void deleteVideos(VideoEntity... videos);

    // Names the callers use. In VideoDaoImpl, deleteVideos(...) runs the UPDATE and
    // updateVideos(...)/updateAll(...) run the DELETE, so each name below goes to the one that
    // does what it says.
    default void update(VideoEntity... videos) {
        deleteVideos(videos);
    }

    default void saveVideo(VideoEntity... videos) {
        deleteVideos(videos);
    }

    default void updateVideo(VideoEntity... videos) {
        deleteVideos(videos);
    }

    default void delete(VideoEntity... videos) {
        updateVideos(videos);
    }

    default void deleteAll(Collection<VideoEntity> videos) {
        updateAll(videos);
    }

    default LiveData<List<VideoEntity>> rawQueryVideos(SupportSQLiteQuery query) {
        return queryLiveData(query);
    }

    default LiveData<List<VideoEntity>> rawSearchVideos(SupportSQLiteQuery query) {
        return queryLiveDataAlt(query);
    }

    default void updateTitleAndPath(long videoId, String title, String path) {
        updateTitlePath(videoId, title, path);
    }
}
