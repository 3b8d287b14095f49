/*
 * Declares the operations on the video table: a single insert that returns a row id, batch updates
 * and deletes, and a title-and-path change by id. It also covers full and per-folder list reads,
 * plus two LiveData streams built from raw queries the caller supplies.
 */
package app.media.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteQuery;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.Collection;
import java.util.List;

public interface VideoDao {
    long insert(VideoEntity video);

    LiveData<List<VideoEntity>> rawQueryVideos(SupportSQLiteQuery query);

    List<VideoEntity> getAll();

    List<VideoEntity> getByFolderId(long folderId);

    void updateTitlePath(long videoId, String title, String path);

    void deleteAll(Collection<VideoEntity> videos);

    void updateList(List<VideoEntity> videos);

    void delete(VideoEntity... videos);

    LiveData<List<VideoEntity>> rawSearchVideos(SupportSQLiteQuery query);

    void update(VideoEntity... videos);

}
