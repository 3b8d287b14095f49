/*
 * Manages hidden videos: it moves visible videos into the hidden folder and back, rebuilds
 * database rows from the .config map, deletes hidden videos, and fills metadata and thumbnails for
 * hidden rows. Hide, unhide, import and delete run on the single executor from ExecutorPools and
 * report through a LiveData<Boolean> once file, config and database steps finish. The .config map
 * is the file-side record and the private table is the database-side record. Hide, unhide and
 * delete update both, rewriting the whole .config from an in-memory map each time. Import reads
 * the map to recreate rows, then hands each row to generateThumbnail on the work executor.
 */
package app.media.repository;

import android.arch.persistence.db.SimpleSQLiteQuery;

import android.arch.lifecycle.MutableLiveData;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import c.f.e.util.ExecutorPools;
import c.f.e.util.FileCodecUtils;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.squareup.moshi.JsonReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;

/**
 * Hidden videos live under VPrivate/common on external storage. The .config file there is a JSON
 * object mapping each original path to its hidden path. On PrivateVideoEntity, privatePath holds
 * the hidden path and folderPath holds the original parent folder path.
 */
public class PrivateVideoManager {

    /**
     * Supplies the single executor used by insert, import, moveVideo and deleteVideos, and the
     * work executor used by generateThumbnail.
     */
    public ExecutorPools executors;

    public MediaDatabase database;

    public Application application;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    public static volatile PrivateVideoManager instance;

    public PrivateVideoManager(Application application, MediaDatabase database) {
        this.application = application;
        this.database = database;
        this.executors = new ExecutorPools();
    }

    /**
     * Only the first call's application and database are used; later calls return the same
     * instance and ignore their arguments.
     */
    public static PrivateVideoManager getInstance(Application application, MediaDatabase database) {
        if (instance == null) {
            synchronized (PrivateVideoManager.class) {
                if (instance == null) {
                    instance = new PrivateVideoManager(application, database);
                }
            }
        }
        return instance;
    }



    public void insert(PrivateVideoEntity... entities) {
        executors.getSingleExecutor().execute(() -> database.runInTransaction(() -> database.getPrivateDao().update(entities)));
    }

    public LiveData<List<PrivateVideoEntity>> getPrivateVideos(String sortOrder){
        // sortOrder is appended verbatim after ORDER BY, so it must be valid SQL for that clause,
        // such as a column name followed by ASC or DESC.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM private ORDER BY " + sortOrder);
        return database.getPrivateDao().observePrivateVideos(query);
    }

    /**
     * When VPrivate, common or .config is missing there is nothing to import, so true is set at
     * once with setValue, which LiveData allows only on the main thread. Otherwise true is posted
     * after the background import, whether or not it succeeded.
     */
    public LiveData<Boolean> importPrivateVideos() {
        MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
        File privateFolder = new File(Environment.getExternalStorageDirectory(), "VPrivate");
        if (!privateFolder.exists()) {
            resultLiveData.setValue(true);
            return resultLiveData;
        }
        File commonFolder = new File(privateFolder, "common");
        if (!commonFolder.exists()) {
            resultLiveData.setValue(true);
            return resultLiveData;
        }
        File configFile = new File(commonFolder, ".config");
        if (!configFile.exists()) {
            resultLiveData.setValue(true);
            return resultLiveData;
        }
        // The existence checks above run on the calling thread; parsing and database work run here
        // on the single executor.
        executors.getSingleExecutor().execute(() -> {
            try {
                Moshi.Builder moshiBuilder = new Moshi.Builder();
                moshiBuilder.add(DefaultValueAdapter.factory(Map.class, null));
                Moshi moshi = moshiBuilder.build();
                // The requested Type is the same Map.class object registered above, so the
                // identity test in FallbackAdapterFactory matches and an unreadable .config yields
                // null instead of throwing.
                JsonAdapter<Map<String, String>> adapter = moshi.adapter((Type) Map.class);
                // .config maps each original video path to the path of its hidden copy
                Map<String, String> map = readConfig(adapter, configFile);
                // A null result from an empty or malformed file, or an empty map, means there are
                // no hidden videos to restore.
                if (map == null || map.isEmpty()) {
                    resultLiveData.postValue(true);
                    return;
                }
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    File video = new File(entry.getKey());
                    File config = new File(entry.getValue());
                    // Entries whose hidden file no longer exists are skipped and left in .config.
                    if (!config.exists()) {
                        continue;
                    }
                    // The folder is matched by the original parent path, e.g. /sdcard/Movies for
                    // /sdcard/Movies/clip.mp4. A new folder takes the hidden file's last-modified
                    // time, while an existing one only moves its dateModified forward, never back.
                    FolderEntity folderEntity = database.getFolderDao().getFolderByPath(video.getParent());
                    long folderId;
                    if (folderEntity == null) {
                        folderEntity = new FolderEntity(config.lastModified(), video.getParentFile().getName(), video.getParent());
                        folderId = database.getFolderDao().insert(folderEntity);
                    } else {
                        folderId = folderEntity.getFolderId();
                        if (folderEntity.getDateModified() <= config.lastModified()) {
                            folderEntity.setDateModified(config.lastModified());
                            database.getFolderDao().update(new FolderEntity[]{folderEntity});
                        }
                    }
                    PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity();
                    // videoSize receives the file length and dateModified the last-modified time.
                    // generateThumbnail later compares it with the folder's dateModified.
                    privateVideoEntity.setVideoSize(config.length());
                    privateVideoEntity.setDateModified(config.lastModified());
                    // A file name without a dot is used whole as the title.
                    privateVideoEntity.setTitle(video.getName().lastIndexOf(".") < 0 ? video.getName() : video.getName().substring(0, video.getName().lastIndexOf(".")));
                    privateVideoEntity.setFilePath(video.getPath());
                    privateVideoEntity.setFolderId(folderId);
                    privateVideoEntity.setFolderPath(video.getParent());
                    privateVideoEntity.setPrivatePath(config.getPath());
                    privateVideoEntity.setPrivate(true);
                    // The id returned by insert becomes videoId. generateThumbnail names the
                    // thumbnail file private_<id> from it, so it must be set before that call.
                    privateVideoEntity.setVideoId(database.getPrivateDao().insert(privateVideoEntity));
                    // Queued on the work executor, so this loop does not wait for metadata or
                    // thumbnails, and true may be posted before they exist.
                    generateThumbnail(privateVideoEntity);
                }
            } catch (Exception e) {
                // Any failure stops the loop; rows already inserted stay, and true is still posted
                // below.
                e.printStackTrace();
            }
            resultLiveData.postValue(true);
        });
        return resultLiveData;
    }

    /**
     * With hide true, moves the file at filePath into the hidden folder and swaps its video row
     * for a private row. With hide false, moves the file at privatePath back to filePath and swaps
     * the rows the other way. Posts false when the source file is missing, the move fails or
     * anything throws.
     */
    public LiveData<Boolean> moveVideo(VideoEntity videoEntity, boolean hide) {
        MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
        executors.getSingleExecutor().execute(() -> {
            try {
                // The folder tree and marker files are created on demand; by Android convention,
                // .nomedia keeps media scanners from indexing the hidden folder.
                File privateFolder = new File(Environment.getExternalStorageDirectory(), "VPrivate");
                if (!privateFolder.exists()) {
                    privateFolder.mkdir();
                }
                File commonFolder = new File(privateFolder, "common");
                if (!commonFolder.exists()) {
                    commonFolder.mkdir();
                }
                File nomedia = new File(commonFolder, ".nomedia");
                if (!nomedia.exists()) {
                    nomedia.createNewFile();
                }
                File doNot = new File(commonFolder, "Do not delete this folder");
                if (!doNot.exists()) {
                    doNot.createNewFile();
                }
                File configFile = new File(commonFolder, ".config");
                if (!configFile.exists()) {
                    // A freshly created .config is empty, so readConfig returns the null fallback
                    // and the map starts empty below.
                    configFile.createNewFile();
                }
                Moshi.Builder moshiBuilder = new Moshi.Builder();
                // Same adapter setup as import, so a malformed .config is read as null and
                // replaced by an empty map rather than failing the move.
                moshiBuilder.add(DefaultValueAdapter.factory(Map.class, null));
                Moshi moshi = moshiBuilder.build();
                JsonAdapter<Map<String, String>> adapter = moshi.adapter((Type) Map.class);
                Map<String, String> map = readConfig(adapter, configFile);
                if (map == null) {
                    map = new HashMap<>();
                }
                if (hide) {
                    File video = new File(videoEntity.getFilePath());
                    if (!video.exists()) {
                        resultLiveData.postValue(false);
                        return;
                    } else {
                        // An empty encoding posts false before anything is moved.
                        String base64Name = FileCodecUtils.encodeBase64(videoEntity.getTitle());
                        if (!TextUtils.isEmpty(base64Name)) {
                            // Appending the current time in milliseconds keeps hides of videos
                            // with the same title from colliding, since each gets a different
                            // suffix.
                            File config = new File(commonFolder, base64Name + System.currentTimeMillis());
                            // The config and database change only when the move reports success.
                            // .config is then rewritten whole from the map, so entries for other
                            // videos are kept.
                            if (FileCodecUtils.moveIfTargetAbsent(video, config)) {
                                map.put(videoEntity.getFilePath(), config.getPath());
                                String text = adapter.toJson(map);
                                FileWriter fileWriter = new FileWriter(configFile);
                                fileWriter.write(text);
                                fileWriter.close();
                                database.runInTransaction(() -> {
                                    // The hidden row copies the visible entity and keeps the
                                    // hidden path in privatePath. The visible row is then deleted
                                    // through getVideoDao.
                                    PrivateVideoEntity privateVideo = new PrivateVideoEntity(videoEntity);
                                    privateVideo.setPrivate(true);
                                    privateVideo.setPrivatePath(config.getPath());
                                    database.getPrivateDao().insert(privateVideo);
                                    database.getVideoDao().delete(new VideoEntity[]{videoEntity});
                                    // Scans both the hidden and the original path so the media
                                    // store reflects the move.
                                    MediaScannerConnection.scanFile(application.getApplicationContext(),
                                            new String[]{privateVideo.getPrivatePath(), privateVideo.getFilePath()}, null, null);
                                });
                                // Posted once the transaction has committed.
                                resultLiveData.postValue(true);
                            } else {
                                resultLiveData.postValue(false);
                            }
                        } else {
                            resultLiveData.postValue(false);
                        }
                    }
                } else {
                    // Unhiding moves from the hidden path in privatePath back to the original
                    // filePath. The original parent is recreated if it is gone.
                    File video = new File(videoEntity.getPrivatePath());
                    if (!video.exists()) {
                        resultLiveData.postValue(false);
                        return;
                    } else {
                        // The destination is the original filePath, so the video goes back to the
                        // folder it was hidden from.
                        File config = new File(videoEntity.getFilePath());
                        if (!config.getParentFile().exists()) {
                            config.getParentFile().mkdirs();
                        }
                        if (FileCodecUtils.moveIfTargetAbsent(video, config)) {
                            // The .config entry is keyed by the original path, the same filePath
                            // used as the destination here.
                            map.remove(videoEntity.getFilePath());
                            String text = adapter.toJson(map);
                            FileWriter fileWriter = new FileWriter(configFile);
                            fileWriter.write(text);
                            fileWriter.close();
                            database.runInTransaction(() -> {
                                // The private row's id is saved before videoId is reset to 0 for
                                // the insert into the video table, so deleteById below still
                                // removes the private row.
                                long videoId = videoEntity.getVideoId();
                                videoEntity.setVideoId(0);
                                videoEntity.setPrivate(false);
                                videoEntity.setPrivatePath(null);
                                // folderPath holds the original parent folder path. A missing folder
                                // is recreated from it, with the entity's dateModified.
                                FolderEntity folderEntity = database.getFolderDao().getFolderByPath(videoEntity.getFolderPath());
                                if (folderEntity == null) {
                                    folderEntity = new FolderEntity(videoEntity.getDateModified(), config.getParentFile().getName(), videoEntity.getFolderPath());
                                    folderEntity.setThumbnailPath(videoEntity.getThumbnailPath());
                                    // The new folder id is stored on the entity before the video
                                    // row is inserted, so that row points at it.
                                    videoEntity.setFolderId(database.getFolderDao().insert(folderEntity));
                                } else {
                                    videoEntity.setFolderId(folderEntity.getFolderId());
                                }
                                database.getVideoDao().insert(videoEntity);
                                database.getPrivateDao().deleteById(videoId);
                                // video is the hidden path the file came from, and filePath is its
                                // restored location.
                                MediaScannerConnection.scanFile(application.getApplicationContext(),
                                        new String[]{video.getPath(), videoEntity.getFilePath()}, null, null);
                            });
                            // Posted once the transaction has committed.
                            resultLiveData.postValue(true);
                        } else {
                            resultLiveData.postValue(false);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including I/O on .config, posts false; a file move already done
                // stays done.
                e.printStackTrace();
                resultLiveData.postValue(false);
            }
        });
        return resultLiveData;
    }

    /**
     * Deletes hidden videos: first their media store entries by hidden path, then the hidden
     * files, private rows, thumbnails and .config entries. The whole body runs inside a database
     * transaction, and its boolean return is what gets posted.
     */
    public LiveData<Boolean> deleteVideos(List<VideoEntity> videoEntityList) {
        MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
        // The result is posted after the transaction has committed.
        executors.getSingleExecutor().execute(() -> resultLiveData.postValue(database.runInTransaction(() -> {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (VideoEntity videoEntity : videoEntityList) {
                // One MediaStore delete per video, matched on the hidden path. A null privatePath
                // becomes the text "null".
                operations.add(ContentProviderOperation
                        .newDelete(MediaStore.Files.getContentUri("external"))
                        .withSelection(MediaStore.MediaColumns.DATA + "=?",
                                new String[]{"" + videoEntity.getPrivatePath()})
                        .build());
            }
            // applyBatch returns one result per operation, so results.length equals the list size,
            // and index i below addresses the same video in both.
            ContentProviderResult[] results = null;
            try {
                results = application.getApplicationContext().getContentResolver().applyBatch(MediaStore.AUTHORITY, operations);
                File privateFolder = new File(Environment.getExternalStorageDirectory(), "VPrivate");
                File commonFolder = new File(privateFolder, "common");
                File configFile = new File(commonFolder, ".config");
                // Writing {} keeps a new .config parseable, so the map read below starts empty.
                if (!configFile.exists()) {
                    configFile.createNewFile();
                    FileWriter fileWriter = new FileWriter(configFile);
                    fileWriter.write("{}");
                    fileWriter.close();
                }
                Moshi.Builder moshiBuilder = new Moshi.Builder();
                moshiBuilder.add(DefaultValueAdapter.factory(Map.class, null));
                Moshi moshi = moshiBuilder.build();
                JsonAdapter<Map<String, String>> adapter = moshi.adapter((Type) Map.class);
                Map<String, String> map = readConfig(adapter, configFile);
                if (map == null) {
                    map = new HashMap<>();
                }
                // .config is rewritten after each video's entry is removed, so the file matches
                // the deletions made so far if a later one fails.
                for (int i = 0; i < results.length; i++) {
                    File video = new File(videoEntityList.get(i).getPrivatePath());
                    // A null thumbnail path leaves no thumbnail to delete.
                    File thumbnail = videoEntityList.get(i).getThumbnailPath() == null ? null : new File(videoEntityList.get(i).getThumbnailPath());
                    if (video.exists()) {
                        video.delete();
                    }
                    database.getPrivateDao().deleteById(videoEntityList.get(i).getVideoId());
                    if (thumbnail != null && thumbnail.exists()) {
                        thumbnail.delete();
                    }
                    map.remove(videoEntityList.get(i).getFilePath());
                    String text = adapter.toJson(map);
                    FileWriter fileWriter = new FileWriter(configFile);
                    fileWriter.write(text);
                    fileWriter.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        })));
        return resultLiveData;
    }

    /**
     * Fills missing duration, width and height from the hidden file, writes a JPEG thumbnail if
     * none exists, and saves the entity. It also sets the folder's thumbnail when the date check
     * below allows. A value of 0 marks each metadata field as unknown, and one retriever is opened
     * lazily and shared by all steps.
     */
    public final void generateThumbnail(PrivateVideoEntity privateVideoEntity) {
        executors.getWorkExecutor().execute(() -> {

            // Thumbnails go to a thumbnail folder under the app's own external pictures directory.
            File folder = new File(application.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "thumbnail");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // retryCount counts failed attempts, and each exception adds one. After three failures
            // (at 0, 1 and 2) the video is skipped.
            if (privateVideoEntity.getRetryCount() > 2) {
                return;
            }
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                boolean needUpdate = false;
                // Each field is read only while it is still 0, so known values skip the retriever;
                // needUpdate records whether anything must be saved.
                if (privateVideoEntity.getDuration() == 0) {
                    mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(privateVideoEntity.getPrivatePath());
                    String duration_str = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Missing metadata stores 0, so the next run tries again.
                    privateVideoEntity.setDuration(TextUtils.isEmpty(duration_str) ? 0 : Long.parseLong(duration_str));
                    needUpdate = true;
                }
                if (privateVideoEntity.getVideoWidth() == 0) {
                    if (mediaMetadataRetriever == null) {
                        mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(privateVideoEntity.getPrivatePath());
                    }
                    // setVideoWidth stores the width key's value and setVideoHeight the height key's
                    // value; the orientation test below relies on this pairing.
                    String width_str = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    privateVideoEntity.setVideoWidth(TextUtils.isEmpty(width_str) ? 0 : Integer.parseInt(width_str));
                    needUpdate = true;
                }
                if (privateVideoEntity.getVideoHeight() == 0) {
                    if (mediaMetadataRetriever == null) {
                        mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(privateVideoEntity.getPrivatePath());
                    }
                    String height_str = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    privateVideoEntity.setVideoHeight(TextUtils.isEmpty(height_str) ? 0 : Integer.parseInt(height_str));
                    needUpdate = true;
                }
                // The name is private_ plus videoId, e.g. private_42, so each row has its own
                // file, and an existing file is kept rather than rebuilt.
                String thumbnailPath = folder.getPath() + File.separator + "private_" + privateVideoEntity.getVideoId();
                File thumbnailFile = new File(thumbnailPath);
                if (!thumbnailFile.exists()) {
                    if (mediaMetadataRetriever == null) {
                        mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(privateVideoEntity.getPrivatePath());
                    }
                    // Duration is in milliseconds but getFrameAtTime takes microseconds. A 4000 ms
                    // video passes -1, asking for any representative frame, while a 60000 ms video
                    // asks for the sync frame nearest 3 seconds (3000000 µs).
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(privateVideoEntity.getDuration() < 5000 ? -1 : 3000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null) {
                        // Square videos count as landscape. A 1920x1080 video gets a 480x270
                        // thumbnail and a 1080x1920 video gets 270x480, cropped to that shape.
                        boolean landscape = privateVideoEntity.getVideoWidth() >= privateVideoEntity.getVideoHeight();
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, landscape ? 480 : 270, landscape ? 270 : 480,
                                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        if (bitmap != null) {
                            FileOutputStream fos = new FileOutputStream(thumbnailFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                            fos.flush();
                            fos.close();
                        }
                        privateVideoEntity.setThumbnailPath(thumbnailPath);
                        needUpdate = true;
                    }
                }
                // The entity update and the folder check share one transaction, so the folder
                // thumbnail follows the saved entity.
                if (needUpdate) {
                    database.runInTransaction(() -> {
                        database.getPrivateDao().update(new PrivateVideoEntity[]{privateVideoEntity});
                        FolderEntity folderEntity = database.getFolderDao().getFolder(privateVideoEntity.getFolderId());
                        // The folder takes this thumbnail only when its dateModified is not newer
                        // than the video's dateModified, which import fills with the hidden file's
                        // last-modified time.
                        if (folderEntity != null && folderEntity.getDateModified() <= privateVideoEntity.getDateModified()) {
                            folderEntity.setThumbnailPath(privateVideoEntity.getThumbnailPath());
                            database.getFolderDao().update(new FolderEntity[]{folderEntity});
                        }
                    });
                }
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The incremented count is saved through the same private DAO used above.
                privateVideoEntity.setRetryCount(privateVideoEntity.getRetryCount() + 1);
                // Saving the count lets later loads of this row see it, so the check at retryCount
                // > 2 stops retries after three failures.
                database.getPrivateDao().update(new PrivateVideoEntity[]{privateVideoEntity});
                if (mediaMetadataRetriever != null) {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (java.io.IOException ignored) {
                        // Already failing: the retry count above is what matters.
                    }
                }
            }
        });
    }

    /**
     * Reads the whole .config through Okio and the given adapter, and try-with-resources closes
     * the source. An empty or malformed file yields the adapter's fallback, which is null for
     * every caller here.
     */
    private static Map<String, String> readConfig(JsonAdapter<Map<String, String>> adapter, File configFile) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(configFile))) {
            return adapter.fromJson(source);
        }
    }

    /**
     * Wraps another adapter so a failed read returns a fixed fallback instead of throwing; writing
     * passes straight through.
     */
    static class DefaultValueAdapter<T> extends JsonAdapter<T> {
        public final JsonAdapter<T> delegate;
        public final T fallback;

        public DefaultValueAdapter(JsonAdapter<T> delegate, T fallback) {
            this.delegate = delegate;
            this.fallback = fallback;
        }

        @Override
        public T fromJson(@NonNull JsonReader reader) throws IOException {
            // peekJson gives an independent reader at the same position, so a failed parse leaves
            // the original reader untouched.
            JsonReader readerCopy = reader.peekJson();
            T value = fallback;
            try {
                value = delegate.fromJson(readerCopy);
                // If the source JSON is well-formed (no exception thrown), let the reader
                // advance.
                reader.skipValue();
            } catch (Exception e) {
                // Parsing failed! Don't let the reader advance and use the default value
                value = fallback;
            } finally {
                readerCopy.close();
            }
            return value;
        }

        @Override
        public void toJson(@NonNull JsonWriter writer, T value) throws IOException {
            delegate.toJson(writer, value);
        }

        /**
         * Returns a FallbackAdapterFactory so callers can register a fallback for one exact Class.
         */
        public static <T> JsonAdapter.Factory factory(final Class<T> type, final T fallback) {
            return new FallbackAdapterFactory(type, fallback);
        }
    }

}
