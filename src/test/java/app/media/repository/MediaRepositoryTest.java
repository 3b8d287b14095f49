/*
 * Exercises the media repository end to end against a real database and real files on
 * Robolectric's external storage. setUp places one video in DCIM/Camera, scans it and waits for
 * the repository's work pool to go idle. Each test then renames, hides, restores or deletes
 * through the repository and checks both the files on disk and the rows. Repository calls return
 * LiveData, which await polls until it holds a value. Database reads go through off, so they run
 * on the single worker thread. The database handle and the worker serve every step of a test and
 * are released in tearDown.
 */
package app.media.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.Environment;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import app.media.dao.PrivateVideoDaoImpl;

import com.fenvaro.video.ui.activity.VideoActivityTest;
import host.media.MediaStoreProvider;
import host.media.ShadowMediaScannerConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaScannerConnection.class)
public class MediaRepositoryTest {
    /**
     * Single thread that runs every DAO read made through off, so those reads stay off the test
     * thread; it is shut down in tearDown.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Application app;
    private MediaRepository repository;
    private MediaDatabase db;
    private File camera;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        VideoActivityTest.resetVideoData();
        // Registered before the scan so the repository's content queries resolve to
        // MediaStoreProvider under its authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // The one video every test starts from; the get(0) reads in the tests rely on the scan
        // below finding it.
        VideoActivityTest.video(app, new File(camera, "clip.mp4"));
        repository = MediaRepository.getInstance(app);
        db = MediaDatabase.getInstance(app);
        // A null result from await would fail this unboxing, so a scan that never reports also
        // fails setup.
        assertTrue(await(repository.scanVideos()));
        // The scan's thumbnail job writes the whole row back: it ends before a test changes the row.
        ExecutorService work = (ExecutorService) VideoRepository.instance.executor.getWorkExecutor();
        // Three tasks that each count down and then wait can only all pass the latch when three
        // threads run them at once. With a three-thread pool, that means every task queued ahead
        // of them has ended. With fewer threads the count stops short and the 30-second wait
        // returns false.
        CountDownLatch everyThread = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            work.execute(() -> {
                everyThread.countDown();
                try {
                    everyThread.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        assertTrue(everyThread.await(30, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        // Releases the database handle taken in setUp; shutdownNow interrupts any read still
        // running through off.
        db.close();
        worker.shutdownNow();
    }

    /**
     * Registers an observer and polls every 20 ms, idling the main looper each round so posted
     * values reach the observer, for at most 1250 rounds, about 25 seconds. It returns the first
     * non-null value, or null on timeout, so the assertTrue callers fail by unboxing instead of
     * hanging.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        final Object[] value = new Object[1];
        data.observeForever(v -> value[0] = v);
        for (int i = 0; i < 1250 && value[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        @SuppressWarnings("unchecked") T t = (T) value[0];
        return t;
    }

    private <T> T off(Callable<T> call) throws Exception {
        // Blocks until the worker finishes the call; anything the call throws comes back wrapped
        // in ExecutionException and fails the test.
        return worker.submit(call).get();
    }

    @Test
    public void videoAndFolderRenamed() throws Exception {
        // The scan in setUp leaves exactly one row, so get(0) is clip.mp4.
        VideoEntity clip = off(() -> db.getVideoDao().getAll()).get(0);
        assertTrue(await(repository.renameVideo(clip, "trip")));
        VideoEntity renamed = off(() -> db.getVideoDao().getAll()).get(0);
        assertEquals("trip", renamed.getTitle());
        // The new title keeps the old extension: clip.mp4 renamed to trip becomes Camera/trip.mp4,
        // both in the row and on disk.
        assertEquals(new File(camera, "trip.mp4").getPath(), renamed.getFilePath());
        assertTrue(new File(camera, "trip.mp4").exists());

        FolderEntity folder = off(() -> db.getFolderDao().getFolderByPath(camera.getPath()));
        assertTrue(await(repository.renameFolder(folder, "Holiday")));
        File holiday = new File(camera.getParentFile(), "Holiday");
        // Reread by id because the path the folder was found by no longer exists.
        FolderEntity moved = off(() -> db.getFolderDao().getFolder(folder.getFolderId()));
        assertEquals("Holiday", moved.getFolderName());
        assertEquals(holiday.getPath(), moved.getFolderPath());
        VideoEntity inside = off(() -> db.getVideoDao().getAll()).get(0);
        // Renaming the folder also rewrites the video rows under it: Camera/trip.mp4 becomes
        // Holiday/trip.mp4, with Holiday as its folder path.
        assertEquals(new File(holiday, "trip.mp4").getPath(), inside.getFilePath());
        assertEquals(holiday.getPath(), inside.getFolderPath());
    }

    @Test
    public void videoHiddenIntoThePrivateStoreAndBack() throws Exception {
        VideoEntity clip = off(() -> db.getVideoDao().getAll()).get(0);
        // true sends the video into the private store; the camera file and its video row must both
        // disappear.
        assertTrue(await(repository.moveVideo(clip, true)));
        assertFalse(new File(camera, "clip.mp4").exists());
        assertTrue(off(() -> db.getVideoDao().getAll()).isEmpty());
        List<PrivateVideoEntity> hidden = off(() -> {
            List<PrivateVideoEntity> rows = new java.util.ArrayList<>();
            // Private rows are read with a raw query and turned into entities through the DAO's
            // cursorToEntity.
            try (android.database.Cursor c = db.query("SELECT * FROM private", null)) {
                while (c.moveToNext()) {
                    rows.add(PrivateVideoDaoImpl.cursorToEntity((PrivateVideoDaoImpl) db.getPrivateDao(), c));
                }
            }
            return rows;
        });
        assertEquals(1, hidden.size());
        File stored = new File(hidden.get(0).getPrivatePath());
        assertTrue(stored.exists());
        // Hidden files land in VPrivate/common on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "VPrivate/common"), stored.getParentFile());

        // false brings the private entity back to the camera folder it came from, removing the
        // stored copy and restoring one video row.
        assertTrue(await(repository.moveVideo(hidden.get(0), false)));
        assertTrue(new File(camera, "clip.mp4").exists());
        assertFalse(stored.exists());
        assertEquals(1, off(() -> db.getVideoDao().getAll()).size());
    }

    @Test
    public void folderDeletedWithAnUnderscoreLeavesItsNeighbourAlone() throws Exception {
        // A_B and AxB differ only where the target has an underscore, which SQL LIKE matches as
        // any single character, so a prefix match built on LIKE would reach the neighbour too.
        File target = new File(camera.getParentFile(), "A_B");
        File neighbour = new File(camera.getParentFile(), "AxB/sub");
        target.mkdirs();
        neighbour.mkdirs();
        File gone = VideoActivityTest.video(app, new File(target, "a.mp4"));
        File kept = VideoActivityTest.video(app, new File(neighbour, "b.mp4"));
        // Rescan so both new folders and their videos get rows.
        assertTrue(await(repository.scanVideos()));

        FolderEntity folder = off(() -> db.getFolderDao().getFolderByPath(target.getPath()));
        assertTrue(await(repository.deleteFolders(Collections.singletonList(folder))));
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertNotNull(off(() -> db.getFolderDao().getFolderByPath(neighbour.getPath())));
        // clip.mp4 from setUp and b.mp4 remain, two rows.
        assertEquals(2, off(() -> db.getVideoDao().getAll()).size());
    }

    @Test
    public void privateVideoWithoutAThumbnailIsDeleted() throws Exception {
        // A private store left from an earlier install: its videos come back without thumbnails.
        File common = new File(Environment.getExternalStorageDirectory(), "VPrivate/common");
        common.mkdirs();
        File stored = new File(common, "secret");
        VideoActivityTest.video(app, stored);
        // A JSON object in .config mapping the original path under Camera to the stored file;
        // loadPrivateVideos is expected to bring back one private row from it.
        try (FileWriter config = new FileWriter(new File(common, ".config"))) {
            config.write("{\"" + new File(camera, "secret.mp4").getPath() + "\":\"" + stored.getPath() + "\"}");
        }
        assertTrue(await(repository.loadPrivateVideos()));
        ExecutorService work = (ExecutorService) PrivateVideoManager.instance.executors.getWorkExecutor();
        // Shutting down and awaiting the manager's work pool lets every job it queued during
        // loading finish before the rows are read; the pool accepts no new work afterwards.
        work.shutdown();
        assertTrue(work.awaitTermination(30, TimeUnit.SECONDS));
        List<VideoEntity> hidden = off(() -> {
            List<VideoEntity> rows = new ArrayList<>();
            try (android.database.Cursor c = db.query("SELECT * FROM private", null)) {
                while (c.moveToNext()) {
                    rows.add(PrivateVideoDaoImpl.cursorToEntity((PrivateVideoDaoImpl) db.getPrivateDao(), c));
                }
            }
            return rows;
        });
        assertEquals(1, hidden.size());

        // Given the row that came back without a thumbnail, hideVideos must delete both the stored
        // file and the private row.
        assertTrue(await(repository.hideVideos(hidden)));
        assertFalse(stored.exists());
        assertEquals(0, (int) off(() -> {
            try (android.database.Cursor c = db.query("SELECT * FROM private", null)) {
                return c.getCount();
            }
        }));
    }
}
