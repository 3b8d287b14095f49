/*
 * Robolectric tests for MediaDatabase: triggers that keep each folder's video count, migration of
 * a hand-built version-1 file, and a media-store scan through MediaRepository. setUp clears the
 * database singleton so each test opens its own instance, and tearDown closes it. Every DAO call
 * goes through off, which runs it on one worker thread and blocks for the answer.
 */
package com.fenvaro.video.mediadiscoverer.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import app.media.repository.FolderRepository;
import app.media.repository.MediaRepository;
import app.media.repository.PrivateVideoManager;
import app.media.repository.VideoRepository;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import host.media.MediaStoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MediaDatabaseTest {
    /**
     * One worker thread serialises all database calls; tearDown stops it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a new database rather than return one
        // left closed by a prior test.
        MediaDatabase.instance = null;
    }

    @After
    public void tearDown() {
        if (MediaDatabase.instance != null) {
            MediaDatabase.instance.close();
        }
        worker.shutdownNow();
    }

    /** Room refuses the main thread, as on a phone. */
    private <T> T off(Callable<T> call) throws Exception {
        // get blocks until the call ends; failures surface as ExecutionException and fail the
        // test.
        return worker.submit(call).get();
    }

    private static VideoEntity video(long folderId, String path) {
        // Title is the file name and folder path is the file's parent, both derived from path.
        VideoEntity v = new VideoEntity(1000, 5, 60000, 640, 480, new File(path).getName(), "", path,
                new File(path).getParent());
        v.setFolderId(folderId);
        return v;
    }

    @Test
    public void folderVideoCountsFollowTheTriggers() throws Exception {
        MediaDatabase db = MediaDatabase.getInstance(app);
        // insert returns the new row's id, which the videos point to as their folder.
        long folderId = off(() -> db.getFolderDao().insert(new FolderEntity(5, "Camera", "/sdcard/DCIM/Camera")));
        VideoEntity a = video(folderId, "/sdcard/DCIM/Camera/a.mp4");
        VideoEntity b = video(folderId, "/sdcard/DCIM/Camera/b.mp4");
        // The generated ids are stored back so the later deletes match the inserted rows.
        a.setVideoId(off(() -> db.getVideoDao().insert(a)));
        b.setVideoId(off(() -> db.getVideoDao().insert(b)));
        // The count of 2 is not set by the test; the database's triggers raise it on each insert.
        assertEquals(2, (int) off(() -> db.getFolderDao().getFolder(folderId).getVideoCount()));

        off(() -> { db.getVideoDao().delete(a); return null; });
        assertEquals(1, (int) off(() -> db.getFolderDao().getFolder(folderId).getVideoCount()));
        off(() -> { db.getVideoDao().delete(b); return null; });
        // The last video gone, the folder goes too.
        assertNull(off(() -> db.getFolderDao().getFolder(folderId)));
    }

    @Test
    public void migrationFromVersionOneKeepsTheRows() throws Exception {
        // Room opens the file named co_media, so the old schema is written there first.
        File file = app.getDatabasePath("co_media");
        file.getParentFile().mkdirs();
        // Raw SQLite builds the old schema by hand; setVersion(1) makes Room see version 1 and
        // migrate on open.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`folder_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_modified` INTEGER NOT NULL, `video_count` INTEGER NOT NULL, `folder_name` TEXT, `folder_path` TEXT, `folder_cover` TEXT)");
        old.execSQL("CREATE UNIQUE INDEX `index_folder_folder_path` ON `folder` (`folder_path`)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `video` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, FOREIGN KEY(`folder_id`) REFERENCES `folder`(`folder_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        old.execSQL("CREATE UNIQUE INDEX `index_video_video_path` ON `video` (`video_path`)");
        old.execSQL("CREATE  INDEX `index_video_video_title` ON `video` (`video_title`)");
        old.execSQL("CREATE  INDEX `index_video_folder_id` ON `video` (`folder_id`)");
        old.execSQL("CREATE  INDEX `index_video_folder_path` ON `video` (`folder_path`)");
        // One folder with id 1 and one video that references it.
        old.execSQL("INSERT INTO folder VALUES (1, 5, 1, 'Movies', '/sdcard/Movies', NULL)");
        old.execSQL("INSERT INTO video VALUES (7, 1, 1000, 5, 60000, 0, 0, 640, 480, 0, 0, 0, 0, 'film', '', '/sdcard/Movies/film.mp4', '/sdcard/Movies')");
        old.setVersion(1);
        old.close();

        // Opening the database runs the migration before any query.
        MediaDatabase db = MediaDatabase.getInstance(app);
        List<VideoEntity> videos = off(() -> db.getVideoDao().getAll());
        assertEquals(1, videos.size());
        assertEquals("/sdcard/Movies/film.mp4", videos.get(0).getFilePath());
        // The folder keeps id 1 across the migration.
        assertEquals("/sdcard/Movies", off(() -> db.getFolderDao().getFolder(1).getFolderPath()));
    }

    @Test
    public void scanFillsFoldersAndVideosFromTheMediaStore() throws Exception {
        // The provider backs media-store queries and inserts during the scan.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        for (File f : new File[]{new File(camera, "a.mp4"), new File(camera, "b.mp4"), new File(movies, "c.mp4")}) {
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Sixteen bytes make each file non-empty.
                out.write(new byte[16]);
            }
            // As CameraFileUtils asks for it: a scan broadcast naming the file.
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
        }
        // Delivers the queued scan broadcasts.
        ShadowLooper.idleMainLooper();

        // Clears the repository singletons so they are rebuilt against this test's app and
        // provider.
        MediaRepository.instance = null;
        VideoRepository.instance = null;
        FolderRepository.instance = null;
        PrivateVideoManager.instance = null;
        // null means the scan has not reported yet; the observer stores the LiveData value.
        final Boolean[] done = new Boolean[1];
        MediaRepository.getInstance(app).scanVideos().observeForever(value -> done[0] = value);
        // Polls up to 1000 × 20 ms, about 20 s, idling the main looper so LiveData posts reach the
        // observer.
        for (int i = 0; i < 1000 && done[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done[0]);

        MediaDatabase db = MediaDatabase.getInstance(app);
        // Three videos land in two folders: Camera with two and Movies with one.
        assertEquals(3, off(() -> db.getVideoDao().getAll()).size());
        FolderEntity cameraFolder = off(() -> db.getFolderDao().getFolderByPath(camera.getAbsolutePath()));
        assertEquals("Camera", cameraFolder.getFolderName());
        assertEquals(2, cameraFolder.getVideoCount());
        assertEquals(1, off(() -> db.getFolderDao().getFolderByPath(movies.getAbsolutePath())).getVideoCount());
    }
}
