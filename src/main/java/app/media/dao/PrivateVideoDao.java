/*
 * Declares the operations on private videos: an observable query, single and bulk inserts,
 * updates, and deletion by id.
 */
package app.media.dao;

import android.arch.persistence.db.SupportSQLiteQuery;

import android.arch.lifecycle.LiveData;

import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;

import java.util.List;

public interface PrivateVideoDao {

    LiveData<List<PrivateVideoEntity>> observePrivateVideos(SupportSQLiteQuery query);

    long insert(PrivateVideoEntity video);

    void update(PrivateVideoEntity... video);

    void deleteById(long id);

    void insert(PrivateVideoEntity... videos);
}
