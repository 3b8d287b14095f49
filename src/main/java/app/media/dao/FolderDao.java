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

    void delete(FolderEntity... folders);

    List<FolderEntity> queryFolders(SupportSQLiteQuery query);

    long insert(FolderEntity folderEntity);

    FolderEntity getFolderByPath(String path);

    LiveData<List<FolderEntity>> observeFolders(SupportSQLiteQuery query);

    LiveData<List<FolderWithVideoEntity>> observeFoldersWithVideos(SupportSQLiteQuery query);

    // Names the callers use. In FolderDaoImpl, delete(FolderEntity...) runs the UPDATE and
    // delete(Collection) the DELETE.
    default void update(FolderEntity... folders) {
        delete(folders);
    }

    default void deleteAll(Collection<FolderEntity> folders) {
        delete(folders);
    }

    default List<FolderEntity> getAll() {
        return getAllFolders();
    }

    default FolderEntity getByPath(String path) {
        return getFolderByPath(path);
    }

    default FolderEntity findByPath(String path) {
        return getFolderByPath(path);
    }

    default FolderEntity getById(long folderId) {
        return getFolder(folderId);
    }

    default FolderEntity findById(long folderId) {
        return getFolder(folderId);
    }

    default LiveData<List<FolderEntity>> rawQueryFolders(SupportSQLiteQuery query) {
        return observeFolders(query);
    }

    default LiveData<List<FolderWithVideoEntity>> rawQueryFoldersWithVideos(SupportSQLiteQuery query) {
        return observeFoldersWithVideos(query);
    }
}
