/*
 * Keeps a local video table and folder table in step with MediaStore and runs the video-level
 * operations on them. A scan queries MediaStore's video rows, newest first, and hands the cursor
 * to processScanResult. That method inserts, updates or deletes rows and asks generateThumbnail
 * for each video it sees. Thumbnail work runs on the work executor. It fills in missing duration,
 * dimensions and a cover image, then writes the video row, and possibly the folder cover, back. A
 * failure raises a retry count, and after three failures the video is no longer tried. Scans,
 * renames and deletes run on the single executor and report through LiveData.
 */
package app.media.repository;

import android.arch.lifecycle.MutableLiveData;
import android.arch.persistence.db.SimpleSQLiteQuery;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import c.f.e.util.ExecutorPools;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRepository {
    public ExecutorPools executor;
    public static volatile VideoRepository instance;
    public MediaDatabase database;
    public Application application;

    public VideoRepository(Application application, MediaDatabase database) {
        this.application = application;
        this.database = database;
        executor = new ExecutorPools();
    }

    public static VideoRepository getInstance(Application application, MediaDatabase database) {
        if (instance == null) {
            synchronized (VideoRepository.class) {
                if (instance == null) {
                    instance = new VideoRepository(application, database);
                }
            }
        }
        return instance;
    }

    /**
     * Fire-and-forget: the update runs in a transaction on the single executor, and nothing
     * reports when it completes.
     */
    public void updateVideos(VideoEntity... videoEntities) {
        executor.getSingleExecutor().execute(() ->
                database.runInTransaction(() ->
                        database.getVideoDao().update(videoEntities)));
    }

    public LiveData<List<VideoEntity>> getVideos(String sortOrder) {
        // sortOrder goes verbatim after ORDER BY, so it must be a valid ordering clause.
        return database.getVideoDao().rawQueryVideos(new SimpleSQLiteQuery("SELECT * FROM video ORDER BY " + sortOrder));
    }

    public LiveData<List<VideoEntity>> getVideosInFolder(long folderId, String sortOrder) {
        // folderId is a long and is written into the SQL as digits. sortOrder is appended as is,
        // like in getVideos.
        return database.getVideoDao().rawQueryVideos(new SimpleSQLiteQuery("SELECT * FROM video WHERE folder_id = " + folderId +
                " ORDER BY " + sortOrder));
    }

    /**
     * synchronized only covers submitting the task. The scan runs later on the single executor,
     * and true is posted once processScanResult returns, even for a null or empty cursor.
     */
    public synchronized LiveData<Boolean> scanVideos() {
        MutableLiveData<Boolean> scanning = new MutableLiveData<>();
        executor.getSingleExecutor().execute(() -> {
            long st = System.currentTimeMillis();
            // DATA supplies the file path that keys rows in the local table. SIZE, DURATION, WIDTH
            // and HEIGHT are only read for videos not stored yet.
            String[] projection = new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.DATA};

            ContentResolver resolver = application.getApplicationContext().getContentResolver();
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");

            // processScanResult closes the cursor itself and does nothing with a null one.
            processScanResult(cursor);

            scanning.postValue(true);
            Log.i("Media", (System.currentTimeMillis() - st) + "ms");
        });
        return scanning;
    }

    public LiveData<Boolean> renameVideo(VideoEntity videoEntity, String title) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        executor.getSingleExecutor().execute(() -> {
            // The old extension is kept. For /x/clip.mp4 and title trip, the new file is
            // /x/trip.mp4, and a path with no dot gets no extension.
            int dot = videoEntity.getFilePath().lastIndexOf(".");
            String ext = dot < 0 ? "" : videoEntity.getFilePath().substring(dot);
            File file = new File(videoEntity.getFilePath());
            File parent = file.getParentFile();
            File newFile = new File(parent, title + ext);
            boolean renameState = false;
            // Same order of checks as a folder rename: the source exists, the target is free, and
            // the target sits directly in the same directory.
            if (file.exists() && !newFile.exists() && isDirectChild(parent, newFile)) {
                renameState = file.renameTo(newFile);
            }

            if (renameState) {
                String newPath = newFile.getPath();
                // The row update and the true result both happen in the scanner's completion
                // callback instead of here. A caller therefore only sees true after scanning has
                // finished.
                MediaScannerConnection.scanFile(application.getApplicationContext(),
                        new String[]{newPath, videoEntity.getFilePath()}, null, (s, uri) -> {
                            database.getVideoDao().updateTitlePath(videoEntity.getVideoId(), title, newPath);
                            result.postValue(true);
                        });
            } else {
                result.postValue(false);
            }
        });
        return result;
    }

    /**
     * Canonical comparison resolves links and ".." segments. A null parent means the current
     * directory, and an IOException gives false.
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
     * The MediaStore batch and all local cleanup run in one transaction on the single executor.
     * The Callable's return value is what gets posted.
     */
    public LiveData<Boolean> deleteVideoFiles(List<VideoEntity> videos) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        executor.getSingleExecutor().execute(() ->
                // The result is posted after the transaction has committed.
                result.postValue(database.runInTransaction(() -> {
                    // One delete per video against MediaStore's files table, matched by DATA path.
                    // Results come back in operation order, so results[i] belongs to
                    // videos.get(i).
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    for (VideoEntity entity : videos) {
                        operations.add(ContentProviderOperation
                                .newDelete(MediaStore.Files.getContentUri("external"))
                                .withSelection(MediaStore.Files.FileColumns.DATA + "=?",
                                        new String[]{entity.getFilePath() + ""})
                                .build());
                    }
                    ContentResolver resolver = application.getApplicationContext().getContentResolver();
                    try {
                        ContentProviderResult[] results = resolver.applyBatch(MediaStore.AUTHORITY,
                                operations);
                        for (int i = 0; i < results.length; i++) {
                            // A count of zero means MediaStore had no row for that path, and then
                            // the file and the local row are left alone.
                            if (results[i].count > 0) {
                                File file = new File(videos.get(i).getFilePath());
                                File file1 = new File(videos.get(i).getThumbnailPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                                database.getVideoDao().delete(new VideoEntity[]{videos.get(i)});
                                if (file1.exists()) {
                                    file1.delete();
                                }
                            }
                        }
                        // true only says the batch and the loop finished without throwing. Videos
                        // with a zero count are still in the table.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                })));
        return result;
    }

    public LiveData<List<VideoEntity>> searchVideos(String key, String sortOrder) {
        // quotes are doubled so the key stays inside the SQL string literal
        String escapedKey = String.valueOf(key).replace("'", "''");
        // The key is wrapped in % on both sides, so trip matches any title that contains it.
        // String.valueOf turns a null key into the text null.
        return database.getVideoDao().rawSearchVideos(new SimpleSQLiteQuery("SELECT * FROM video WHERE " +
                "video_title LIKE '%" + escapedKey + "%'" + " ORDER BY " + sortOrder));
    }

    /**
     * Brings the table in line with the cursor: new files are inserted, known ones updated, and
     * rows whose file was not seen are deleted along with their thumbnails. Both maps act as "not
     * seen yet" sets, keyed by file path and folder path. Entries are removed as they are met, and
     * whatever is left afterwards is stale.
     */
    public final void processScanResult(Cursor cursor) {
        // Thumbnails live in a thumbnail directory inside the app's own external Pictures folder,
        // and it is created here if missing.
        File file = new File(application.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "thumbnail");
        if (!file.exists()) {
            file.mkdir();
        }
        Map<String, VideoEntity> videoEntityMap = new HashMap<>(16);
        Map<String, FolderEntity> folderEntityMap = new HashMap<>(16);
        // Every stored video and folder is loaded into memory before the cursor is walked.
        List<VideoEntity> savedVideoList = database.getVideoDao().getAll();
        for (VideoEntity v : savedVideoList) {
            videoEntityMap.put(v.getFilePath(), v);
        }
        List<FolderEntity> savedFolderList = database.getFolderDao().getAllFolders();
        for (FolderEntity f : savedFolderList) {
            folderEntityMap.put(f.getFolderPath(), f);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    File vf = new File(filePath);
                    // A cursor row whose file is gone from disk is skipped. Its stored row then
                    // stays in the map and is removed as stale below.
                    if (vf.exists()) {
                        String folderPath = vf.getParent();
                        long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                        // An empty MediaStore title falls back to the file name, with its
                        // extension.
                        if (TextUtils.isEmpty(title)) {
                            title = vf.getName();
                        }
                        VideoEntity videoEntity = videoEntityMap.get(filePath);
                        // For a video not stored yet, the folder is resolved first so the row is
                        // inserted with its folder id. The generated id is then set on the entity
                        // before generateThumbnail, because a new thumbnail file is named after
                        // that id.
                        if (videoEntity == null) {
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                            int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                            videoEntity = new VideoEntity(size, dateModified, duration, width,
                                    height, title, "", filePath, folderPath);

                            updateFolderForVideo(folderEntityMap, videoEntity);
                            long id = database.getVideoDao().insert(videoEntity);
                            videoEntity.setVideoId(id);
                            generateThumbnail(videoEntity);
                        } else {
                            // Removing the path marks this stored video as seen, so it survives
                            // the stale sweep.
                            videoEntityMap.remove(videoEntity.getFilePath());

                            boolean notifyData = false;
                            // Only fields that differ mark the row as dirty, so an unchanged video
                            // causes no write.
                            if (videoEntity.getDateModified() != dateModified) {
                                videoEntity.setDateModified(dateModified);
                                notifyData = true;
                            }
                            if (!TextUtils.equals(videoEntity.getTitle(), title)) {
                                videoEntity.setTitle(title);
                                notifyData = true;
                            }
                            if (!TextUtils.equals(videoEntity.getFolderPath(), folderPath)) {
                                videoEntity.setFilePath(filePath);
                                videoEntity.setFolderPath(folderPath);
                                notifyData = true;
                            }

                            // Called for known videos too. It crosses their folder off
                            // folderEntityMap and may move that folder's date and cover forward.
                            updateFolderForVideo(folderEntityMap, videoEntity);

                            if (notifyData) {
                                database.getVideoDao().update(videoEntity);
                            }
                            // For a known video, generateThumbnail only writes a file if none
                            // exists at the thumbnail path, but it still fills in zero duration or
                            // dimensions.
                            generateThumbnail(videoEntity);
                        }
                    }
                } while (cursor.moveToNext());

                //需要删除的视频数据
                if (!videoEntityMap.isEmpty()) {
                    // This sweep only runs when the cursor had at least one row. A null or empty
                    // cursor leaves every stored video and folder in place.
                    database.getVideoDao().deleteAll(videoEntityMap.values());
                    Collection<VideoEntity> videoEntities = videoEntityMap.values();
                    for (VideoEntity entity : videoEntities) {
                        File f = new File(entity.getThumbnailPath());
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }

                //需要删除的文件夹数据
                if (!folderEntityMap.isEmpty()) {
                    // A stored folder is crossed off only in updateFolderForVideo, so a folder
                    // that no existing video pointed to in this pass is deleted.
                    database.getFolderDao().delete(folderEntityMap.values());
                }
            }

            // The cursor is closed here whether or not it had rows.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Looks the folder up in the database by the video's folder path and creates it on first
     * sight. Either way it sets the video's folder id, so the caller can insert or update the
     * video with it. It reads the database instead of folderEntityMap, so a folder created earlier
     * in the same scan is found again.
     */
    public final void updateFolderForVideo(Map<String, FolderEntity> folderEntityMap, VideoEntity video) {
        FolderEntity folderEntity = database.getFolderDao().getFolderByPath(video.getFolderPath());
        if (folderEntity == null) {
            // A new folder takes the video's own date, so the date check always holds. The cover
            // is set only if the video already has a thumbnail path, and a video found for the
            // first time has an empty one here.
            folderEntity = new FolderEntity(video.getDateModified(), new File(video.getFolderPath()).getName(),
                    video.getFolderPath());
            //判断视频时间是否大于等于当前文件夹时间，返回True更新封面
            if (folderEntity.getDateModified() <= video.getDateModified() &&
                    !TextUtils.isEmpty(video.getThumbnailPath())) {
                folderEntity.setThumbnailPath(video.getThumbnailPath());
            }
            long fId = database.getFolderDao().insert(folderEntity);
            video.setFolderId(fId);
        } else {
            if (!folderEntityMap.isEmpty()) {
                folderEntityMap.remove(folderEntity.getFolderPath());
            }
            video.setFolderId(folderEntity.getFolderId());
            boolean notifyChange = false;
            //存在检查封面
            if (folderEntity.getDateModified() <= video.getDateModified()) {
                // Equal dates count as newer, so among videos with the same date, the last one
                // processed supplies the cover.
                folderEntity.setDateModified(video.getDateModified());
                if (!TextUtils.isEmpty(video.getThumbnailPath())) {
                    folderEntity.setThumbnailPath(video.getThumbnailPath());
                }

                notifyChange = true;
            }
            if (!folderEntity.getFolderPath().equals(video.getFolderPath())) {
                folderEntity.setFolderName(video.getFolderPath());
                folderEntity.setFolderName(new File(video.getFolderPath()).getName());
                notifyChange = true;
            }
            if (notifyChange) {
                database.getFolderDao().update(new FolderEntity[]{folderEntity});
            }
        }
    }

    /**
     * Runs on the work executor rather than the single executor. It reads duration, width and
     * height only when they are stored as 0, opening one MediaMetadataRetriever lazily and reusing
     * it. It writes a JPEG cover when no file exists at the thumbnail path. The row, and the
     * folder cover, are saved only when something changed.
     */
    public final void generateThumbnail(VideoEntity video) {
        executor.getWorkExecutor().execute(() -> {
            File file = new File(application.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "thumbnail");
            if (!file.exists()) {
                file.mkdir();
            }
            // give up on videos that already failed repeatedly
            if (video.getRetryCount() > 2) {
                return;
            }
            MediaMetadataRetriever retriever = null;
            try {
                boolean duration = false;
                boolean width = false;
                boolean height = false;
                if (video.getDuration() == 0) {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(video.getFilePath());
                    String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // An empty metadata value stores 0, so the field is read again on the next
                    // call.
                    long d = TextUtils.isEmpty(durationString) ? 0 : Long.parseLong(durationString);
                    video.setDuration(d);
                    duration = true;
                }

                if (video.getVideoWidth() == 0) {
                    if (retriever == null) {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(video.getFilePath());
                    }
                    String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    int w = TextUtils.isEmpty(widthString) ? 0 : Integer.parseInt(widthString);
                    video.setVideoWidth(w);
                    width = true;
                }
                if (video.getVideoHeight() == 0) {
                    if (retriever == null) {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(video.getFilePath());
                    }
                    String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    int h = TextUtils.isEmpty(heightString) ? 0 : Integer.parseInt(heightString);
                    video.setVideoHeight(h);
                    height = true;
                }

                String path;
                if (!TextUtils.isEmpty(video.getThumbnailPath())) {
                    path = video.getThumbnailPath();
                } else {
                    // A new thumbnail file is named by the video id alone, for example
                    // thumbnail/42, with no extension.
                    path = file.getPath() + File.separator + video.getVideoId();
                }
                File thumbnail = new File(path);
                if (!thumbnail.exists()) {
                    if (retriever == null) {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(video.getFilePath());
                    }
                    // short videos use any frame, longer ones the frame at 3 seconds
                    Bitmap bitmap;
                    if (video.getDuration() < 5000) {
                        bitmap = retriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    } else {
                        // getFrameAtTime takes microseconds. OPTION_CLOSEST_SYNC picks the nearest
                        // sync frame rather than the exact time.
                        bitmap = retriever.getFrameAtTime(3000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    }
                    if (bitmap != null) {
                        // Width equal to height counts as horizontal. The frame is scaled and
                        // cropped to 480x270 or 270x480, and the source bitmap is recycled.
                        boolean horizontalVideo = video.getVideoWidth() >= video.getVideoHeight();
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                                horizontalVideo ? 480 : 270, horizontalVideo ? 270 : 480,
                                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        if (bitmap != null) {
                            FileOutputStream out;
                            out = new FileOutputStream(thumbnail);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                                out.flush();
                            } finally {
                                out.close();
                            }
                        }
                        video.setThumbnailPath(path);
                        // height doubles as the dirty flag here, so the new thumbnail path is
                        // saved even when no metadata was read.
                        height = true;
                    }
                }

                // The folder takes this video's cover when the video is at least as new as the
                // folder, the same date rule updateFolderForVideo uses.
                if (width || duration || height) {
                    database.runInTransaction(() -> {
                        database.getVideoDao().update(video);
                        FolderEntity folderEntity = database.getFolderDao().getFolder(video.getFolderId());
                        if (folderEntity != null && folderEntity.getDateModified() <= video.getDateModified()) {
                            folderEntity.setThumbnailPath(video.getThumbnailPath());
                            database.getFolderDao().update(new FolderEntity[]{folderEntity});
                        }
                    });
                }

                if (retriever != null) {
                    retriever.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The raised count is written back with the row. Once it exceeds 2, the check at
                // the top skips this video.
                video.setRetryCount(video.getRetryCount() + 1);
                database.getVideoDao().update(video);
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (java.io.IOException ignored) {
                        // Already failing: the retry count above is what matters.
                    }
                }
            }
        });
    }

}
