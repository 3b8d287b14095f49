/*
 * Computes, for a LiveData stream, a list of folders each paired with its list of videos. The
 * first compute registers a FolderStatementObserver, built with the table names video and folder,
 * as a weak observer on the database's invalidation tracker. Each compute runs the caller's query
 * and builds a FolderEntity from whichever folder columns each row has. It gives each item a list
 * keyed by its folder id. FolderDaoImpl.loadVideos fills those lists only after all rows are read,
 * so the lists are complete only once compute returns.
 */
package app.media.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.room.InvalidationTracker;

import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class FolderWithVideoLiveData extends ComputableLiveData<List<FolderWithVideoEntity>> {
    public final FolderDaoImpl dao;
    public final SupportSQLiteQuery query;
    /**
     * Kept in a field because the tracker holds observers only weakly; without this reference the
     * observer could be collected and stop being notified.
     */
    public InvalidationTracker.Observer observer;

    public FolderWithVideoLiveData(FolderDaoImpl dao, SupportSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<FolderWithVideoEntity> compute() {
        // Registration happens once; later computes reuse the same observer.
        if (observer == null) {
            observer = new FolderStatementObserver(this, "video", "folder");
            FolderDaoImpl.getDatabase(dao).getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = FolderDaoImpl.getDatabase(dao).query(query);
        try {
            // Maps each folder id to the one list shared by every item with that id, filled by
            // loadVideos after the loop.
            ArrayMap<Long, ArrayList<VideoEntity>> map = new ArrayMap<>();
            final int _colLinkedFolderId = _cursor.getColumnIndex("folder_id");
            final int _colLinkedDateModified = _cursor.getColumnIndex("date_modified");
            final int _colLinkedVideoCount = _cursor.getColumnIndex("video_count");
            final int _colLinkedFolderName = _cursor.getColumnIndex("folder_name");
            final int _colLinkedFolderPath = _cursor.getColumnIndex("folder_path");
            final int _colLinkedFolderCover = _cursor.getColumnIndex("folder_cover");

            final List<FolderWithVideoEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                FolderWithVideoEntity _item_1;
                final FolderEntity _tmpFolderEntity;
                // A row where each of the six folder columns is absent or NULL gives a null folder
                // instead of an empty FolderEntity.
                if ((_colLinkedFolderId != -1 && !_cursor.isNull(_colLinkedFolderId))
                        || (_colLinkedDateModified != -1 && !_cursor.isNull(_colLinkedDateModified))
                        || (_colLinkedVideoCount != -1 && !_cursor.isNull(_colLinkedVideoCount))
                        || (_colLinkedFolderName != -1 && !_cursor.isNull(_colLinkedFolderName))
                        || (_colLinkedFolderPath != -1 && !_cursor.isNull(_colLinkedFolderPath))
                        || (_colLinkedFolderCover != -1 && !_cursor.isNull(_colLinkedFolderCover))) {

                    final long _tmpFolderDateModified;
                    if (_colLinkedDateModified == -1) {
                        _tmpFolderDateModified = 0;
                    } else {
                        _tmpFolderDateModified = _cursor.getLong(_colLinkedDateModified);
                    }
                    final String _tmpFolderName;
                    if (_colLinkedFolderName == -1) {
                        _tmpFolderName = null;
                    } else {
                        _tmpFolderName = _cursor.getString(_colLinkedFolderName);
                    }
                    final String _tmpFolderPath;
                    if (_colLinkedFolderPath == -1) {
                        _tmpFolderPath = null;
                    } else {
                        _tmpFolderPath = _cursor.getString(_colLinkedFolderPath);
                    }
                    _tmpFolderEntity = new FolderEntity(_tmpFolderDateModified, _tmpFolderName, _tmpFolderPath);

                    if (_colLinkedFolderId != -1) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_colLinkedFolderId);
                        _tmpFolderEntity.setFolderId(_tmpId);
                    }

                    if (_colLinkedVideoCount != -1) {
                        final int _tmpFolderVideoCount;
                        _tmpFolderVideoCount = _cursor.getInt(_colLinkedVideoCount);
                        _tmpFolderEntity.setVideoCount(_tmpFolderVideoCount);
                    }

                    if (_colLinkedFolderCover != -1) {
                        final String _tmpFolderCover;
                        _tmpFolderCover = _cursor.getString(_colLinkedFolderCover);
                        _tmpFolderEntity.setThumbnailPath(_tmpFolderCover);
                    }

                } else {
                    _tmpFolderEntity = null;
                }

                _item_1 = new FolderWithVideoEntity();
                // Two rows with the same folder id get the same list, so one load fills both; a
                // row without a folder id gets no list from this method.
                if (_colLinkedFolderId != -1 && !_cursor.isNull(_colLinkedFolderId)) {
                    final Long _tmpKey_1 = _cursor.getLong(_colLinkedFolderId);
                    ArrayList<VideoEntity> _tmpRelation = map.get(_tmpKey_1);
                    if (_tmpRelation == null) {
                        _tmpRelation = new ArrayList<>();
                        map.put(_tmpKey_1, _tmpRelation);
                    }
                    _item_1.setVideos(_tmpRelation);
                }
                _item_1.setFolder(_tmpFolderEntity);
                _result.add(_item_1);
            }

            // Loads the videos for all collected ids in batched IN queries instead of one query
            // per row; an empty map runs no query.
            FolderDaoImpl.loadVideos(dao, map);
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
