/*
 * Keeps the folder table and the directories on external storage in step when folders are listed,
 * renamed or deleted. One shared instance holds the application, the database and an
 * ExecutorPools. Renames and deletes run on that pool's single executor and return a LiveData that
 * later receives true or false. A rename first moves the directory on disk. Then, in one
 * transaction, it rewrites the stored paths of the folder, its sub folders and their videos, and
 * hands the old and new file paths to the media scanner. A delete asks MediaStore to drop each
 * video's entry. Every video whose entry went also loses its file, row and thumbnail, and then all
 * matched folder rows are deleted.
 */
package app.media.repository;

import android.arch.lifecycle.MutableLiveData;
import android.arch.persistence.db.SimpleSQLiteQuery;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import c.f.e.util.ExecutorPools;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderRepository {
    /**
     * Supplies the executor from getSingleExecutor, on which renames and deletes run off the
     * calling thread.
     */
    public ExecutorPools executor;
    public static volatile FolderRepository instance;
    public MediaDatabase database;
    public Application application;

    public FolderRepository(Application application, MediaDatabase database) {
        this.application = application;
        this.database = database;
        executor = new ExecutorPools();
    }

    /**
     * Double-checked locking on the volatile field. The first call builds the instance, and later
     * calls return it and ignore their arguments, so the application and database passed first are
     * the ones kept.
     */
    public static FolderRepository getInstance(Application application, MediaDatabase database) {
        if (instance == null) {
            synchronized (FolderRepository.class) {
                if (instance == null) {
                    instance = new FolderRepository(application, database);
                }
            }
        }
        return instance;
    }

    /**
     * sortOrder is appended verbatim after ORDER BY, so it must be a valid ordering clause, such
     * as a column name followed by ASC or DESC. An empty string leaves the query incomplete.
     */
    public LiveData<List<FolderEntity>> getFolders(String sortOrder) {
        return database.getFolderDao().observeFolders(new SimpleSQLiteQuery("SELECT * FROM folder ORDER BY " + sortOrder));
    }

    /**
     * The rows come back ordered by order, which is appended after ORDER BY in the same way as in
     * getFolders.
     */
    public LiveData<List<FolderWithVideoEntity>> getFoldersWithVideos(String order, String sortOrder) {
        return database.getFolderDao().observeFoldersWithVideos(new SimpleSQLiteQuery("SELECT * FROM folder ORDER BY " + order));
    }

    /**
     * Returns at once. The LiveData is set to false right away for the root directory, and
     * otherwise gets true or false later from the executor.
     */
    public LiveData<Boolean> renameFolder(FolderEntity folderEntity, String name) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();

        // setValue and the Toast both need the main thread, so this method has to be called from
        // it. Only the storage root itself is refused here; every other path goes on to the checks
        // on disk.
        if (folderEntity.getFolderPath().equals(Environment.getExternalStorageDirectory().getPath())) {
            Toast.makeText(application.getApplicationContext(), "Can't rename the root directory", Toast.LENGTH_SHORT).show();
            result.setValue(false);
        } else {
            executor.getSingleExecutor().execute(() -> {
                File folder = new File(folderEntity.getFolderPath());
                // The new folder keeps the old parent, so name is taken as a single path segment
                // under it.
                File newFolder = new File(folder.getParent(), name);
                boolean renameState = false;
                String[] files = new String[0];
                // For name "../x", the canonical target lands in the grandparent, and for "a/b" it
                // lands in a sub folder, so both fail the direct-child test. The file list is
                // taken before the move because the old paths no longer exist on disk afterwards.
                if (folder.exists() && !newFolder.exists() && isDirectChild(folder.getParentFile(), newFolder)) {
                    ArrayList<String> fileList = new ArrayList<>();
                    collectFilePaths(folder, fileList);
                    files = fileList.toArray(new String[0]);
                    renameState = folder.renameTo(newFolder);
                }
                if (renameState) {
                    String newPath = newFolder.getPath();
                    String newName = newFolder.getName();
                    // Effectively final copy of the pre-move list, so the transaction lambda can
                    // capture it.
                    String[] finalFiles = files;
                    database.runInTransaction(() -> {
                        // the folder itself and its sub folders, quotes doubled for the SQL literal
                        String escapedPath = folderEntity.getFolderPath().replace("'", "''");
                        // Example: for /sdcard/Movies, this matches the row for /sdcard/Movies and
                        // rows such as /sdcard/Movies/Trips. The trailing slash in the pattern
                        // keeps /sdcard/MoviesOld out.
                        List<FolderEntity> folderList =
                                database.getFolderDao().queryFolders(new SimpleSQLiteQuery("SELECT * FROM folder WHERE folder_path = '" +
                                        escapedPath + "' OR folder_path LIKE '" + escapedPath + "/%'"));
                        List<VideoEntity> videoEntityList = new ArrayList<>();
                        for (FolderEntity f : folderList) {
                            List<VideoEntity> videoEntities = database.getVideoDao().getByFolderId(f.getFolderId());
                            videoEntityList.addAll(videoEntities);
                            // The renamed folder itself gets a new name and path. Sub folders keep
                            // their names and only have the old prefix swapped for the new one.
                            if (f.getFolderId() == folderEntity.getFolderId()) {
                                database.getFolderDao().updateNameAndPath(folderEntity.getFolderId(), newName, newPath);
                                continue;
                            }
                            // Example: renaming /sdcard/Movies to /sdcard/Clips turns
                            // /sdcard/Movies/Trips into /sdcard/Clips/Trips.
                            f.setFolderPath(f.getFolderPath().replace(folderEntity.getFolderPath(), newPath));
                            database.getFolderDao().update(new FolderEntity[]{f});
                        }
                        // Videos from every matched folder get their folder path and file path
                        // rewritten the same way, and all of them are written back in one
                        // updateList call.
                        for (VideoEntity v : videoEntityList) {
                            v.setFolderPath(v.getFolderPath().replace(folderEntity.getFolderPath(), newPath));
                            v.setFilePath(v.getFilePath().replace(folderEntity.getFolderPath(), newPath));
                        }
                        database.getVideoDao().updateList(videoEntityList);

                        // The scanner first gets the paths collected before the move, then the
                        // files now under the new folder, listed afresh from disk.
                        MediaScannerConnection.scanFile(application.getApplicationContext(), finalFiles,
                                null, null);

                        List<String> paths = new ArrayList<>();
                        collectFilePaths(newFolder, paths);
                        MediaScannerConnection.scanFile(application.getApplicationContext(), paths.toArray(new String[0]),
                                null, null);
                    });
                    // Posted once the transaction has committed, so a caller that reads the
                    // tables on true sees the new name and paths.
                    result.postValue(true);
                } else {
                    result.postValue(false);
                }
            });
        }
        return result;
    }

    /**
     * Compares canonical forms, so symbolic links and ".." segments are resolved before the check.
     * A null parent stands for the current directory, and any IOException counts as not a direct
     * child.
     */
    private static boolean isDirectChild(File parent, File child) {
        try {
            File base = (parent != null ? parent : new File("")).getCanonicalFile();
            File childParent = child.getCanonicalFile().getParentFile();
            return base.equals(childParent);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Depth-first walk that appends the absolute paths of regular files; directories add nothing
     * themselves. listFiles gives null for something that is not a directory or cannot be read,
     * and that ends the branch. The same list is returned so calls can be chained.
     */
    public final List<String> collectFilePaths(File folder, List<String> paths) {
        if (folder.isFile()) {
            paths.add(folder.getAbsolutePath());
            return paths;
        }
        File[] listFiles = folder.listFiles();
        if (listFiles == null) {
            return paths;
        }
        for (File file : listFiles) {
            collectFilePaths(file, paths);
        }
        return paths;
    }

    /**
     * Everything, including the MediaStore batch, runs inside one database transaction on the
     * single executor. The Callable's return value becomes the posted result.
     */
    public LiveData<Boolean> deleteFolders(List<FolderEntity> folders) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        executor.getSingleExecutor().execute(() ->
                // The result is posted after the transaction has committed.
                result.postValue(database.runInTransaction(() -> {
                    List<VideoEntity> videoEntityList = new ArrayList<>();
                    // Keyed by folder path, so a folder matched by two selected entries, for
                    // example a parent and its child, is deleted only once.
                    Map<String, FolderEntity> folderEntityMap = new HashMap<>(16);
                    for (FolderEntity f : folders) {
                        // the folder itself and its sub folders, quotes doubled for the SQL literal
                        String escapedPath = String.valueOf(f.getFolderPath()).replace("'", "''");
                        // For the LIKE pattern, backslash, % and _ are escaped with a backslash,
                        // matching the ESCAPE clause. A folder named a_b therefore matches itself
                        // and its children, but not axb.
                        String likePath = escapedPath.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
                        List<FolderEntity> folderEntityList = database.getFolderDao()
                                .queryFolders(new SimpleSQLiteQuery("SELECT * FROM folder WHERE folder_path = '"
                                        + escapedPath + "' OR folder_path LIKE '" + likePath + "/%' ESCAPE '\\'"));

                        for (FolderEntity item : folderEntityList) {
                            folderEntityMap.put(item.getFolderPath(), item);
                            List<VideoEntity> videoEntities = database.getVideoDao().getByFolderId(item.getFolderId());
                            videoEntityList.addAll(videoEntities);
                        }
                    }
                    // Builds one delete per video, matched on the DATA column by file path.
                    // applyBatch returns its results in operation order, so results[i] belongs to
                    // videoEntityList.get(i).
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    for (VideoEntity v : videoEntityList) {
                        operations.add(ContentProviderOperation
                                .newDelete(MediaStore.Files.getContentUri("external"))
                                .withSelection(MediaStore.Files.FileColumns.DATA + "=?",
                                        new String[]{v.getFilePath() + ""})
                                .build());
                    }
                    ContentResolver resolver = application.getApplicationContext().getContentResolver();
                    try {
                        // The batch runs before any local change. If it throws, no file or row is
                        // touched and false is posted.
                        ContentProviderResult[] results = resolver.applyBatch(MediaStore.AUTHORITY,
                                operations);
                        for (int i = 0; i < results.length; i++) {
                            // Only a video whose MediaStore row was really removed loses its file,
                            // row and thumbnail. A null thumbnail path is skipped.
                            if (results[i].count > 0) {
                                File file = new File(videoEntityList.get(i).getFilePath());
                                String thumbnailPath = videoEntityList.get(i).getThumbnailPath();
                                File file1 = thumbnailPath != null ? new File(thumbnailPath) : null;
                                if (file.exists()) {
                                    file.delete();
                                }
                                database.getVideoDao().delete(new VideoEntity[]{videoEntityList.get(i)});
                                if (file1 != null && file1.exists()) {
                                    file1.delete();
                                }
                            }
                        }
                        // Every matched folder row is deleted here, whatever count each video's
                        // MediaStore delete returned.
                        database.getFolderDao().delete(folderEntityMap.values());
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                })));
        return result;
    }

}
