/*
 * Implements FolderDao over a Room database. It offers folder lookups by id or path, a read of the
 * whole table, reads from a caller-supplied query, and LiveData streams, plus insert, delete and
 * update through entity adapters built once in the constructor. Fixed-SQL lookups map rows with
 * column lookups that throw when a column is missing. readFolder instead tolerates missing
 * columns, which lets caller-written queries select any subset. loadVideos fills per-folder lists
 * of VideoEntity from the video table; FolderWithVideoLiveData reaches it, and the database,
 * through the static forwarders.
 */
package app.media.dao;

import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the "folder" table. Each write runs between __db.beginTransaction() and __db.endTransaction(), with endTransaction() in
 * a finally so it runs even when the write throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class FolderDaoImpl implements FolderDao {
    // Database that every query and transaction below runs on; FolderWithVideoLiveData reaches it
    // through the static getDatabase.
    public final RoomDatabase __db;
    // Adapters and shared statements are built once here and reused by every call to insert,
    // delete, update and updateNameAndPath.
    public final EntityInsertionAdapter __insertionAdapterOfFolderEntity;
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFolderEntity;
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfFolderEntity;
    // Shared statement for updateNameAndPath; acquire() hands out a fresh instance when the cached
    // one is in use, so each use must be paired with release().
    public final SharedSQLiteStatement __preparedStmtOfUpdateNameAndPath;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public FolderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFolderEntity = new FolderInsertionAdapter(this, __db);
        this.__deletionAdapterOfFolderEntity = new FolderDeletionAdapter(this, __db);
        this.__updateAdapterOfFolderEntity = new FolderUpdateAdapter(this, __db);
        this.__preparedStmtOfUpdateNameAndPath = new FolderNameAndPathUpdater(this, __db);
        this.__preparedStmtOfDeleteById = new FolderDeleteStatement(this, __db);
    }

    // These static forwarders let helper classes that only hold the DAO reach the database,
    // readFolder and loadVideos.
    public static RoomDatabase getDatabase(FolderDaoImpl dao) {
        return dao.__db;
    }

    public static FolderEntity readFolder(FolderDaoImpl dao, Cursor cursor) {
        return dao.readFolder(cursor);
    }

    public static void loadVideos(FolderDaoImpl dao, ArrayMap map) {
        dao.loadVideos(map);
    }

    @Override
    public LiveData<List<FolderEntity>> observeFolders(SupportSQLiteQuery query) {
        // The caller's query goes unchanged to a FolderListQuery built with this DAO, and that
        // object's LiveData is returned.
        return new FolderListQuery(this, query).getLiveData();
    }

    @Override
    public long insert(FolderEntity folder) {
        // endTransaction() runs whether or not the insert or setTransactionSuccessful() throws; setTransactionSuccessful() is reached only when the insert
        // returns normally.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfFolderEntity.insertAndReturnId(folder);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Collection<FolderEntity> folders) {
        __db.beginTransaction();
        try {
            // handleMultiple runs the deletion statement once per folder inside this one
            // transaction, so an exception partway through rolls back the deletions already made;
            // an empty collection commits nothing.
            __deletionAdapterOfFolderEntity.handleMultiple(folders);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(FolderEntity... folders) {
        __db.beginTransaction();
        try {
            // With no arguments the varargs array is empty and the transaction commits with no
            // change.
            __updateAdapterOfFolderEntity.handleMultiple(folders);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateNameAndPath(long folderId, String folderName, String folderPath) {
        // Acquired before the transaction and released in the finally after endTransaction, so the
        // shared statement goes back for reuse even when binding or execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameAndPath.acquire();
        __db.beginTransaction();
        try {
            // Parameter 1 is the name, 2 the path, 3 the folder id; a null name or path is bound
            // as SQL NULL rather than passed to bindString.
            if (folderName == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, folderName);
            }
            if (folderPath == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, folderPath);
            }
            _stmt.bindLong(3, folderId);
            // The affected-row count is ignored; an id that matches no row leaves the table
            // unchanged and the transaction still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateNameAndPath.release(_stmt);
        }
    }

    @Override
    public FolderEntity getFolderByPath(String path) {
        final String sql = "SELECT * FROM folder WHERE folder_path = ?";
        // acquire takes a pooled query sized for one argument; the finally closes the cursor and
        // then releases the query back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null path binds NULL, and folder_path = NULL is never true in SQL, so a null path
        // always ends in a null result.
        if (path == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, path);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow turns a column missing from the table into an
            // IllegalArgumentException instead of a -1 index.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("folder_id");
            final int _cursorIndexOfDateModified = _cursor.getColumnIndexOrThrow("date_modified");
            final int _cursorIndexOfVideoCount = _cursor.getColumnIndexOrThrow("video_count");
            final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("folder_name");
            final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folder_path");
            final int _cursorIndexOfFolderCover = _cursor.getColumnIndexOrThrow("folder_cover");
            final FolderEntity _result;
            // Only the first row is read; a query with no rows returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                final String _tmpFolderName;
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                final String _tmpFolderPath;
                _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
                // The constructor takes date, name and path; id, video count and cover are set
                // afterwards, with folder_cover going to setThumbnailPath.
                _result = new FolderEntity(_tmpDateModified, _tmpFolderName, _tmpFolderPath);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setFolderId(_tmpId);
                final int _tmpVideoCount;
                _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
                _result.setVideoCount(_tmpVideoCount);
                final String _tmpFolderCover;
                _tmpFolderCover = _cursor.getString(_cursorIndexOfFolderCover);
                _result.setThumbnailPath(_tmpFolderCover);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FolderEntity getFolder(long folderId) {
        final String sql = "SELECT * FROM folder WHERE folder_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // The id is a primitive long, so there is no null case here; an id with no row still gives
        // null.
        _statement.bindLong(_argIndex, folderId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("folder_id");
            final int _cursorIndexOfDateModified = _cursor.getColumnIndexOrThrow("date_modified");
            final int _cursorIndexOfVideoCount = _cursor.getColumnIndexOrThrow("video_count");
            final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("folder_name");
            final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folder_path");
            final int _cursorIndexOfFolderCover = _cursor.getColumnIndexOrThrow("folder_cover");
            final FolderEntity _result;
            if (_cursor.moveToFirst()) {
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                final String _tmpFolderName;
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                final String _tmpFolderPath;
                _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
                _result = new FolderEntity(_tmpDateModified, _tmpFolderName, _tmpFolderPath);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setFolderId(_tmpId);
                final int _tmpVideoCount;
                _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
                _result.setVideoCount(_tmpVideoCount);
                final String _tmpFolderCover;
                _tmpFolderCover = _cursor.getString(_cursorIndexOfFolderCover);
                _result.setThumbnailPath(_tmpFolderCover);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FolderEntity> getAllFolders() {
        final String sql = "SELECT * FROM folder";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("folder_id");
            final int _cursorIndexOfDateModified = _cursor.getColumnIndexOrThrow("date_modified");
            final int _cursorIndexOfVideoCount = _cursor.getColumnIndexOrThrow("video_count");
            final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("folder_name");
            final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folder_path");
            final int _cursorIndexOfFolderCover = _cursor.getColumnIndexOrThrow("folder_cover");
            // Capacity is the row count; an empty table gives an empty list, never null.
            final List<FolderEntity> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once.
            while (_cursor.moveToNext()) {
                final FolderEntity _item;
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                final String _tmpFolderName;
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                final String _tmpFolderPath;
                _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
                _item = new FolderEntity(_tmpDateModified, _tmpFolderName, _tmpFolderPath);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setFolderId(_tmpId);
                final int _tmpVideoCount;
                _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
                _item.setVideoCount(_tmpVideoCount);
                final String _tmpFolderCover;
                _tmpFolderCover = _cursor.getString(_cursorIndexOfFolderCover);
                _item.setThumbnailPath(_tmpFolderCover);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<FolderWithVideoEntity>> observeFoldersWithVideos(SupportSQLiteQuery query) {
        return new FolderWithVideoLiveData(this, query).getLiveData();
    }

    // Uses getColumnIndex, which returns -1 for an absent column, so cursors from queries that
    // select only some folder columns still map. A missing date gives 0 and a missing name or path
    // gives null. A missing id, count or cover leaves whatever the FolderEntity constructor set.
    // Example: a cursor holding only folder_name and folder_path yields date 0 with those two
    // strings.
    public final FolderEntity readFolder(Cursor cursor) {
        final FolderEntity _tmp;
        final int _cursorIndexOfId = cursor.getColumnIndex("folder_id");
        final int _colDateModified = cursor.getColumnIndex("date_modified");
        final int _colVideoCount = cursor.getColumnIndex("video_count");
        final int _colFolderName = cursor.getColumnIndex("folder_name");
        final int _colFolderPath = cursor.getColumnIndex("folder_path");
        final int _colFolderCover = cursor.getColumnIndex("folder_cover");

        final long _tmpDateModified;
        if (_colDateModified == -1) {
            _tmpDateModified = 0;
        } else {
            _tmpDateModified = cursor.getLong(_colDateModified);
        }
        final String _tmpFolderName;
        if (_colFolderName == -1) {
            _tmpFolderName = null;
        } else {
            _tmpFolderName = cursor.getString(_colFolderName);
        }
        final String _tmpFolderPath;
        if (_colFolderPath == -1) {
            _tmpFolderPath = null;
        } else {
            _tmpFolderPath = cursor.getString(_colFolderPath);
        }
        _tmp = new FolderEntity(_tmpDateModified, _tmpFolderName, _tmpFolderPath);
        final long _tmpId_1;
        if (_cursorIndexOfId != -1) {
            _tmpId_1 = cursor.getLong(_cursorIndexOfId);
            _tmp.setFolderId(_tmpId_1);
        }
        final int _tmpVideoCount;
        if (_colVideoCount != -1) {
            _tmpVideoCount = cursor.getInt(_colVideoCount);
            _tmp.setVideoCount(_tmpVideoCount);
        }
        final String _tmpFolderCover;
        if (_colFolderCover != -1) {
            _tmpFolderCover = cursor.getString(_colFolderCover);
            _tmp.setThumbnailPath(_tmpFolderCover);
        }

        return _tmp;
    }

    @Override
    public List<FolderEntity> queryFolders(SupportSQLiteQuery query) {
        // The caller's query runs as given, so its columns decide what readFolder fills; only the
        // cursor is closed here, the query object stays the caller's.
        final Cursor _cursor = __db.query(query);

        try {
            final List<FolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // readFolder looks up the six column indexes again for every row.
                _result.add(readFolder(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Appends rows from the video table to the lists already stored in map under each folder id.
    // The lists are changed in place, so the caller's references see the results. A key whose
    // folder has no videos keeps its list unchanged.
    public final void loadVideos(ArrayMap<Long, ArrayList<VideoEntity>> map) {
        Set<Long> keys = map.keySet();
        // An empty map runs no query, which also avoids building an IN () with no placeholders.
        if (keys.isEmpty()) {
            return;
        }

        // Load in batches of at most 999 keys
        if (map.size() > 999) {
            // Each batch holds the same list objects as map, so filling a batch fills the caller's
            // lists. With 2500 keys, count reaches 999 after indices 0–998 and again after
            // 999–1997, giving two recursive calls. The last 502 keys go in the call after the
            // loop. Every recursive call has at most 999 keys, so it takes the direct path below.
            ArrayMap<Long, ArrayList<VideoEntity>> mapBatch = new ArrayMap<>(999);
            int size = map.size();
            int begin = 0;
            int count = 0;
            while (begin < size) {
                mapBatch.put(map.keyAt(begin), map.valueAt(begin));
                begin++;
                count++;
                if (count == 999) {
                    loadVideos(mapBatch);
                    mapBatch = new ArrayMap<>(999);
                    count = 0;
                }
            }
            if (count > 0) {
                loadVideos(mapBatch);
            }
            return;
        }

        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `video_id`,`folder_id`,`video_size`,`date_modified`,`video_duration`,`video_last_watch_time`,`video_last_watch_progress`,`video_width`,`video_height`,`audio_track`,`video_audio_track_index`,`thumbnail_error_count`,`video_play_count`,`video_title`,`video_thumbnail`,`video_path`,`folder_path`,`video_private_path`,`video_is_private` FROM `video` WHERE `folder_id` IN (");
        final int _inputSize = keys.size();
        // appendPlaceholders writes one ? per key separated by commas; for 3 keys the SQL ends IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in keySet order; only their count has to match the placeholders, and a
        // null key binds NULL, which matches no row.
        for (Long _item : keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }

        final Cursor _cursor = __db.query(_stmt);
        try {
            // If the result has no folder_id column, the method returns with every list untouched.
            final int _itemKeyIndex = _cursor.getColumnIndex("folder_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("video_id");
            final int _cursorIndexOfLinkedFolderId = _cursor.getColumnIndexOrThrow("folder_id");

            final int _cursorIndexOfVideoSize = _cursor.getColumnIndexOrThrow("video_size");
            final int _cursorIndexOfDateModified = _cursor.getColumnIndexOrThrow("date_modified");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("video_duration");
            final int _cursorIndexOfLastWatchTime = _cursor.getColumnIndexOrThrow("video_last_watch_time");
            final int _cursorIndexOfLastWatchProgress = _cursor.getColumnIndexOrThrow("video_last_watch_progress");

            final int _cursorIndexOfVideoWidth = _cursor.getColumnIndexOrThrow("video_width");
            final int _cursorIndexOfVideoHeight = _cursor.getColumnIndexOrThrow("video_height");
            final int _cursorIndexOfAudioTrack = _cursor.getColumnIndexOrThrow("audio_track");
            final int _cursorIndexOfAudioIndexTrack = _cursor.getColumnIndexOrThrow("video_audio_track_index");
            final int _cursorIndexOfThumbnailErrorCount = _cursor.getColumnIndexOrThrow("thumbnail_error_count");
            final int _cursorIndexOfVideoPlayCount = _cursor.getColumnIndexOrThrow("video_play_count");

            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("video_title");
            final int _cursorIndexOfVideoThumbnail = _cursor.getColumnIndexOrThrow("video_thumbnail");
            final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("video_path");
            final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folder_path");

            final int _cursorIndexOfVideoPrivatePath = _cursor.getColumnIndexOrThrow("video_private_path");
            final int _cursorIndexOfVideoIsPrivate = _cursor.getColumnIndexOrThrow("video_is_private");

            while (_cursor.moveToNext()) {
                // Rows with a NULL folder_id, or whose folder id has no list in map, are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<VideoEntity> _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final long _tmpVideoSize;
                        _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize);
                        final long _tmpDateModified;
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        final int _tmpVideoWidth;
                        _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
                        final int _tmpVideoHeight;
                        _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfVideoThumbnail);
                        final String _tmpVideoPath;
                        _tmpVideoPath = _cursor.getString(_cursorIndexOfVideoPath);
                        final String _tmpFolderPath;
                        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);

                        // Nine values go through the constructor and the rest through setters;
                        // thumbnail_error_count goes to setRetryCount and video_play_count to
                        // setPlayCount.
                        final VideoEntity db = new VideoEntity(_tmpVideoSize, _tmpDateModified, _tmpDuration, _tmpVideoWidth, _tmpVideoHeight, _tmpTitle, _tmpThumbnail, _tmpVideoPath, _tmpFolderPath);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        db.setVideoId(_tmpId);
                        final long _tmpLinkedFolderId;
                        _tmpLinkedFolderId = _cursor.getLong(_cursorIndexOfLinkedFolderId);
                        db.setFolderId(_tmpLinkedFolderId);
                        final long _tmpLastWatchTime;
                        _tmpLastWatchTime = _cursor.getLong(_cursorIndexOfLastWatchTime);
                        db.setLastWatchTime(_tmpLastWatchTime);
                        final int _tmpLastWatchProgress;
                        _tmpLastWatchProgress = _cursor.getInt(_cursorIndexOfLastWatchProgress);
                        db.setLastWatchProgress(_tmpLastWatchProgress);
                        final int _tmpAudioTrack;
                        _tmpAudioTrack = _cursor.getInt(_cursorIndexOfAudioTrack);
                        db.setAudioTrack(_tmpAudioTrack);
                        final int _tmpAudioIndexTrack;
                        _tmpAudioIndexTrack = _cursor.getInt(_cursorIndexOfAudioIndexTrack);
                        db.setAudioTrackIndex(_tmpAudioIndexTrack);
                        final int _tmpThumbnailErrorCount;
                        _tmpThumbnailErrorCount = _cursor.getInt(_cursorIndexOfThumbnailErrorCount);
                        db.setRetryCount(_tmpThumbnailErrorCount);
                        final int _tmpVideoPlayCount;
                        _tmpVideoPlayCount = _cursor.getInt(_cursorIndexOfVideoPlayCount);
                        db.setPlayCount(_tmpVideoPlayCount);
                        final String _tmpVideoPrivatePath;
                        _tmpVideoPrivatePath = _cursor.getString(_cursorIndexOfVideoPrivatePath);
                        db.setPrivatePath(_tmpVideoPrivatePath);
                        final boolean _tmpVideoIsPrivate;
                        // The flag is stored as an integer; any nonzero value reads as true.
                        _tmpVideoIsPrivate = _cursor.getInt(_cursorIndexOfVideoIsPrivate) != 0;
                        db.setPrivate(_tmpVideoIsPrivate);
                        _tmpRelation.add(db);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
