/*
 * Declares the folder data operations: single lookups by id or path, full and raw-query reads,
 * inserts, in-place renames, updates and bulk deletes. Raw queries come back either as a plain
 * list or wrapped in LiveData. getFolder is marked nullable, so callers must handle an id that
 * matches no row.
 */
package app.media.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.support.annotation.Nullable;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;

import java.util.Collection;
import java.util.List;

public interface FolderDao {

    @Nullable
    FolderEntity getFolder(long folderId);

    List<FolderEntity> getAllFolders();

    void updateNameAndPath(long folderId, String name, String path);

    void delete(Collection<FolderEntity> folder);

    void update(FolderEntity... folders);

    List<FolderEntity> queryFolders(SupportSQLiteQuery query);

    long insert(FolderEntity folderEntity);

    FolderEntity getFolderByPath(String path);

    LiveData<List<FolderEntity>> observeFolders(SupportSQLiteQuery query);

    LiveData<List<FolderWithVideoEntity>> observeFoldersWithVideos(SupportSQLiteQuery query);

}
