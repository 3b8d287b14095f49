/*
 * Single entry point that forwards media requests to three shared helpers built on one
 * MediaDatabase: one for videos, one for folders and one for private videos. Building the first
 * instance gets the database and then the three helper instances. Later calls to getInstance reuse
 * that first instance. Most methods pass their arguments straight through. searchVideos and
 * getVideosInFolder fill in a default sort order, and saveScreenshot writes a bitmap to the public
 * Pictures folder by itself.
 */
package app.media.repository;

import android.arch.lifecycle.MutableLiveData;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import c.f.e.util.ExecutorPools;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MediaRepository {
    public static volatile MediaRepository instance;
    public final FolderRepository folderRepository;
    public final VideoRepository videoRepository;
    public final PrivateVideoManager privateVideoRepository;

    /**
     * The database comes from the application context. Because the three helpers are singletons
     * too, whichever application and database reach them first are the ones they keep.
     */
    public MediaRepository(Application application) {
        MediaDatabase database = MediaDatabase.getInstance(application.getApplicationContext());
        videoRepository = VideoRepository.getInstance(application, database);
        folderRepository = FolderRepository.getInstance(application, database);
        privateVideoRepository = PrivateVideoManager.getInstance(application, database);
    }

    /**
     * Same double-checked locking as the helpers: the first call builds the instance and later
     * calls return it.
     */
    public static MediaRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (MediaRepository.class) {
                if (instance == null) {
                    instance = new MediaRepository(application);
                }
            }
        }
        return instance;
    }

    public LiveData<Boolean> scanVideos() {
        return videoRepository.scanVideos();
    }

    public LiveData<Boolean> deleteVideoFiles(List<VideoEntity> videos) {
        return videoRepository.deleteVideoFiles(videos);
    }

    public LiveData<List<VideoEntity>> searchVideos(String key, String order) {
        // A null or empty order falls back to the most recently modified videos first.
        String sortOrder = TextUtils.isEmpty(order) ? "date_modified DESC" : order;
        return videoRepository.searchVideos(key, sortOrder);
    }

    public LiveData<List<VideoEntity>> getVideos(String sortOrder) {
        return videoRepository.getVideos(sortOrder);
    }

    public LiveData<List<PrivateVideoEntity>> getPrivateVideos(String sortOrder) {
        return privateVideoRepository.getPrivateVideos(sortOrder);
    }

    /**
     * Hiding is done through the private video manager's deleteVideos, with the list passed
     * unchanged.
     */
    public LiveData<Boolean> hideVideos(List<VideoEntity> videos) {
        return privateVideoRepository.deleteVideos(videos);
    }

    public void updateVideos(VideoEntity... videoEntities) {
        videoRepository.updateVideos(videoEntities);
    }

    public LiveData<Boolean> renameVideo(VideoEntity videoEntity, String title) {
        return videoRepository.renameVideo(videoEntity, title);
    }

    public LiveData<List<VideoEntity>> getVideosInFolder(long folderId, String order) {
        // Same fallback as in searchVideos: newest modified first when order is null or empty.
        String sortOrder = TextUtils.isEmpty(order) ? "date_modified DESC" : order;
        return videoRepository.getVideosInFolder(folderId, sortOrder);
    }

    public LiveData<List<FolderEntity>> getFolders(String sortOrder) {
        return folderRepository.getFolders(sortOrder);
    }

    public LiveData<List<FolderWithVideoEntity>> getFoldersWithVideos(String order, String sortOrder) {
        return folderRepository.getFoldersWithVideos(order, sortOrder);
    }

    public LiveData<Boolean> renameFolder(FolderEntity folder, String folderName) {
        return folderRepository.renameFolder(folder, folderName);
    }

    public LiveData<Boolean> deleteFolders(List<FolderEntity> folders) {
        return folderRepository.deleteFolders(folders);
    }

    /**
     * Creates a new ExecutorPools for each call and runs the write on its single executor. The
     * returned LiveData gets the saved path, or an empty string on failure.
     */
    public LiveData<String> saveScreenshot(Bitmap bitmap) {
        MutableLiveData<String> path = new MutableLiveData<>();
        new ExecutorPools().getSingleExecutor().execute(() -> {
            File file = null;
            try {
                String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                // Target is the Screenshots folder under the shared Pictures directory. mkdirs
                // also creates any missing parents.
                File dir = new File(rootPath + File.separator + "Screenshots");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is IMG_ followed by the current time in milliseconds, so two saves
                // within the same millisecond get the same name.
                String name = "IMG_" + System.currentTimeMillis() + ".jpeg";
                String fullPath = dir.getPath() + File.separator + name;
                file = new File(fullPath);
                // try-with-resources closes the stream before the path is posted. A false from
                // compress is turned into an exception, so it goes down the failure path below.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        throw new IOException("JPEG encoding failed");
                    }
                    out.flush();
                }
                // The full path is posted only after the file was written and closed. Callers can
                // tell success apart by a non-empty value.
                path.postValue(fullPath);
            } catch (Exception e) {
                e.printStackTrace();
                // No picture (or a failed write) leaves no empty file behind.
                if (file != null) {
                    file.delete();
                }
                path.postValue("");
            }
        });
        return path;
    }

    public LiveData<Boolean> loadPrivateVideos() {
        return privateVideoRepository.importPrivateVideos();
    }

    /**
     * encrypt is passed unchanged to the private video manager, which decides the direction of the
     * move.
     */
    public LiveData<Boolean> moveVideo(VideoEntity video, boolean encrypt) {
        return privateVideoRepository.moveVideo(video, encrypt);
    }

    /**
     * Forwards to the private video manager's insert.
     */
    public void updatePrivateVideos(PrivateVideoEntity... videoEntities) {
        privateVideoRepository.insert(videoEntities);
    }
}
