/*
 * Robolectric tests that drive the gallery's data layer end to end. Files are written under
 * external storage and registered with MediaStoreProvider. A freshly built DataRepository then
 * syncs them into its cache, where AlbumClassifier and TimeLineClassifier group them. Sync and
 * classification run on other threads, so each test polls with 20 ms sleeps up to a fixed number
 * of rounds. The tests idle the main looper where posted work must run, and read the cache from an
 * executor thread rather than the test thread. Together they cover album and timeline grouping,
 * re-dated rows, values kept across a restart, the recycle bin and its purge, the private folder,
 * and recovery of stray bin files.
 */
package app.gallery.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import app.classifier.AlbumClassifier;
import app.classifier.TimeLineClassifier;
import app.gallery.util.StoragePaths;
import app.gallery.util.TimeFormats;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import host.media.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class GallerySyncTest {
    private static void file(File f) throws Exception {
        // The result of mkdirs is not checked. An existing file is overwritten.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Every test file is 32 zero bytes, and the size assertions later expect exactly that
            // length.
            out.write(new byte[32]);
        }
    }

    /** A new data layer over the media store as it is now, syncing on its own threads. */
    private static DataRepository freshRepository(Application app) {
        // Both singletons are cleared before getInstance, so the repository and its synchro are
        // built fresh. No state carries over from an earlier test, and the third test uses this to
        // mimic a restart.
        DataRepository.instance = null;
        MediaStoreSynchro.instance = null;
        DataRepository repository = DataRepository.getInstance();
        repository.attach(app);
        repository.init();
        return repository;
    }

    @Test
    public void mediaStoreSyncedIntoWelnenorDbAndClassified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the provider under its authority, so content resolver calls for that authority
        // reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        File root = Environment.getExternalStorageDirectory();
        File[] files = {new File(root, "DCIM/Camera/p1.jpg"), new File(root, "DCIM/Camera/p2.jpg"),
                new File(root, "DCIM/Camera/v1.mp4"), new File(root, "Pictures/Screenshots/s1.png")};
        for (File f : files) {
            file(f);
            // The rows exist before the repository is built, so its first sync finds all four.
            MediaStoreProvider.scanFile(app, f);
        }
        DataRepository repository = freshRepository(app);

        AlbumClassifier albums = repository.awaitUseCase(AlbumClassifier.class);
        TimeLineClassifier timeline = repository.awaitUseCase(TimeLineClassifier.class);
        int n = 0;
        // The classifiers work on their own threads; wait for all of them.
        for (int i = 0; i < 1500 && (n < 4 || timeline.getMediaMap().size() < 4 || albums.isBusy() || albums.getAlbums().size() < 2); i++) {
            // The loop allows up to 1500 rounds of 20 ms, about 30 s. It ends once the cache holds
            // 4 items, the timeline map has 4 entries, and the album classifier is idle with 2
            // albums.
            Thread.sleep(20);
            // Runs any work the classifiers posted to the main looper.
            ShadowLooper.idleMainLooper();
            // Counts images plus videos from the cache on an executor thread.
            n = Executors.newSingleThreadExecutor().submit(() -> repository.getCache().getImageItems().size()
                    + repository.getCache().getVideoItems().size()).get();
        }
        // The 4 items are three images (p1, p2, s1) and one video (v1).
        assertEquals(4, n);
        // _size is the file's length (32 bytes here), as the media store gave it.
        assertEquals(32, (long) Executors.newSingleThreadExecutor().submit(
                () -> repository.getCache().getImageItems().get(0).getSize()).get());
        List<AlbumItem> list = albums.getAlbums();
        // The two albums are Camera, with p1, p2 and v1, and Screenshots, with s1.
        assertEquals(2, list.size());
        // Camera comes first at the device's own path (DCIM/Camera of its external storage).
        AlbumItem camera = "Camera".equals(list.get(0).getBucketName()) ? list.get(0) : list.get(1);
        // The two jpg files give a primary count of 2.
        assertEquals(2, camera.getPrimaryCount());
        // The one mp4 gives a secondary count of 1.
        assertEquals(1, camera.getSecondaryCount());
        assertTrue(camera.getCoverItem() != null);
        assertTrue(timeline.getGroups().size() >= 1);
        assertEquals(4, timeline.getMediaMap().size());

        // The albums view model pages the classifier's albums into a list.
        android.arch.lifecycle.LiveData<android.arch.paging.PagedList<AlbumItem>> paged =
                new com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel(app).getAlbums(0);
        // A one-slot array lets the observer lambda store the value it receives.
        final Object[] value = new Object[1];
        // observeForever needs no lifecycle owner, so the value arrives without any activity.
        paged.observeForever(v -> value[0] = v);
        // Waits up to 1250 rounds of 20 ms for the first paged list.
        for (int i = 0; i < 1250 && value[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A PagedList is a List, and its size of 2 matches the two albums.
        assertEquals(2, ((List<?>) value[0]).size());
    }

    @Test
    public void theOldestItemIsSyncedAndARedatedRowMovesToItsNewDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        File root = Environment.getExternalStorageDirectory();
        File[] files = {new File(root, "DCIM/Camera/p1.jpg"), new File(root, "DCIM/Camera/p2.jpg"), new File(root, "DCIM/Camera/v1.mp4")};
        android.net.Uri[] rows = new android.net.Uri[3];
        for (int i = 0; i < 3; i++) { // three days, the video the oldest
            file(files[i]);
            // One day is 86,400,000 ms, so p1 keeps today's time, p2 goes back one day and v1 goes
            // back two.
            files[i].setLastModified(System.currentTimeMillis() - i * 24 * 60 * 60_000L);
            // Each row's uri is kept for the later updates and id lookups.
            rows[i] = MediaStoreProvider.scanFile(app, files[i]);
        }
        DataRepository repository = freshRepository(app);
        TimeLineClassifier timeline = repository.awaitUseCase(TimeLineClassifier.class);
        // Unlike the first test, no looper is idled here. The loop waits only for the timeline to
        // finish and hold all three items.
        for (int i = 0; i < 1500 && (timeline.isBusy() || timeline.getMediaCount() < 3); i++) {
            Thread.sleep(20);
        }
        assertEquals(3, timeline.getMediaCount());

        // p2 is re-dated to the video's day: it moves there, shown once, and its emptied day is gone.
        int video = (int) android.content.ContentUris.parseId(rows[2]);
        // p2's day key is taken before the re-date, so the test can check afterwards that this day
        // has gone.
        String left = timeline.mediaById.get((int) android.content.ContentUris.parseId(rows[1])).getTimeLineKey();
        android.content.ContentValues redate = new android.content.ContentValues();
        // Gives p2 the video's file time, two days back, so p2 belongs on the video's day.
        redate.put("datetaken", files[2].lastModified());
        // This is only a row update with no new scan, so the repository must notice the changed
        // row by itself.
        app.getContentResolver().update(rows[1], redate, null, null);
        // The day is read from the video, whose date does not change in this step.
        String day = timeline.mediaById.get(video).getTimeLineKey();
        for (int i = 0; i < 1500 && timeline.getGroupCount() > 2; i++) { // under the classifier's lock
            Thread.sleep(20);
        }
        // That day now holds exactly p2 and v1. A media count still at 3 shows that p2 was moved,
        // not copied.
        assertEquals(2, timeline.getMediaMap().get(day).size());
        assertEquals(3, timeline.getMediaCount());
        // The emptied day must be gone from both the media map and the group index.
        assertTrue(!timeline.getMediaMap().containsKey(left) && !timeline.groupsByKey.containsKey(left));

        // The video, made a favorite as the viewer's button does, is re-dated to a day not shown
        // yet (file time, then a scan): that day's group holds it, still a favorite, row and item.
        MediaItem favorite = timeline.mediaById.get(video);
        // The flag is set on the classifier's item and then stored through keepItems.
        favorite.setFavorite(true);
        repository.keepItems(favorite);
        java.util.concurrent.ExecutorService worker = Executors.newSingleThreadExecutor();
        // Waits until the cache lists a favorite video, so the flag is saved before the rescan
        // below.
        for (int i = 0; i < 1500 && worker.submit(() -> repository.getCache().getFavoriteVideos().isEmpty()).get(); i++) {
            Thread.sleep(20);
        }
        // Moves the video's file time five days back, to a day with no group yet. The rescan then
        // gives three groups.
        files[2].setLastModified(System.currentTimeMillis() - 5 * 24 * 60 * 60_000L);
        MediaStoreProvider.scanFile(app, files[2]);
        VideoItem row = null;
        // Waits for three groups and for the cached row to carry the new date. Index 0 is safe
        // because this test has only one video.
        for (int i = 0; i < 1500 && (timeline.getGroupCount() < 3 || row == null || row.getDateTaken() != files[2].lastModified()); i++) {
            Thread.sleep(20);
            row = worker.submit(() -> repository.getCache().getVideoItems().get(0)).get();
        }
        // The favorite flag survived the rescan in the stored row.
        assertTrue(row.isFavorite());
        MediaItem moved = timeline.mediaById.get(video);
        assertTrue(moved.isFavorite() && !day.equals(moved.getTimeLineKey()));
        // The new day key exists as a group, and its list holds the moved item.
        assertTrue(timeline.groupsByKey.containsKey(moved.getTimeLineKey()) && timeline.getMediaMap().get(moved.getTimeLineKey()).contains(moved));
        // The gallery's day list counts what it lists (a miss showed an empty timeline).
        TimeLineDaySource<MediaItem> source = new TimeLineDaySource<>(timeline);
        // Asking for days 0 to 100 covers every day, so the loaded list must be exactly as long as
        // the count.
        assertEquals(source.countItems(), source.loadDayRange(0, 100).size());
        worker.shutdown();
    }

    @Test
    public void aVideoRedatedWhileTheAppWasClosedKeepsItsRowFlagsAndItsSizeOfMoreThan2Gb() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        File root = Environment.getExternalStorageDirectory();
        // The file named older is the one given the newest date taken below.
        File older = new File(root, "Movies/v2.mp4");
        file(new File(root, "Movies/v1.mp4"));
        file(older);
        MediaStoreProvider.scanFile(app, new File(root, "Movies/v1.mp4"));
        android.net.Uri row = MediaStoreProvider.scanFile(app, older);
        android.content.ContentValues values = new android.content.ContentValues();
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), so any int step in the sync
        // would corrupt it. The final assertion checks the full value.
        values.put("_size", 3_000_000_000L);
        // One minute ahead of now, so this video sorts ahead of v1.
        values.put("datetaken", System.currentTimeMillis() + 60_000L);
        // Both changes land before the first repository exists, so the first sync reads them.
        app.getContentResolver().update(row, values, null, null);
        int id = (int) android.content.ContentUris.parseId(row);
        DataRepository repository = freshRepository(app);
        java.util.concurrent.ExecutorService worker = Executors.newSingleThreadExecutor();
        List<VideoItem> videos = null;
        // Waits until both videos are in the cache.
        for (int i = 0; i < 1500 && (videos == null || videos.size() < 2); i++) {
            Thread.sleep(20);
            videos = worker.submit(() -> repository.getCache().getVideoItems()).get();
        }
        // The app's row still has the old date (last synced before the video was re-dated), and
        // the video is a favorite: the next start's sync moves it ahead of the other video.
        VideoItem saved = videos.get(0).getId() == id ? videos.get(0) : videos.get(1);
        // A date of 1000 ms makes the app's row stale compared with the media store.
        saved.setDateTaken(1000L);
        // The favorite flag exists only in the app's own store, so it shows whether the resync
        // keeps app-side flags.
        saved.setFavorite(true);
        // get() blocks until the write is done, so the restart below sees the stale row.
        worker.submit(() -> repository.getCache().updateVideo(saved)).get();
        // Clearing the singletons again stands for the app's next start over the same stored data.
        DataRepository next = freshRepository(app);
        VideoItem moved = null;
        // Polls until the first video is this id and its date is no longer 1000, meaning the sync
        // has refreshed the row and moved it ahead.
        for (int i = 0; i < 1500 && (moved == null || moved.getDateTaken() == 1000L); i++) {
            Thread.sleep(20);
            videos = worker.submit(() -> next.getCache().getVideoItems()).get();
            moved = videos.isEmpty() || videos.get(0).getId() != id ? null : videos.get(0);
        }
        // Still two videos: the resync updated the row rather than adding a second one.
        assertEquals(2, videos.size());
        assertTrue(moved.isFavorite());
        // Checks the full value above 2 GB.
        assertEquals(3_000_000_000L, (long) moved.getSize());
        worker.shutdown();
    }

    @Test
    public void aDaySourceMadeWhileTheClassifiersHandlerIsBusyHearsTheNextChange() throws Exception {
        // A source registers before its first load; the change that follows must reach it (a
        // missed one left a deleted photo in the timeline).
        TimeLineClassifier timeline = new TimeLineClassifier();
        // The latch holds the classifier's handler until the test releases it.
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        // The blocking runnable keeps the handler busy, so the source below is built and the
        // refresh is sent while queued work cannot run.
        timeline.handler.post(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared when it threw.
                Thread.currentThread().interrupt();
            }
        });
        TimeLineDaySource<MediaItem> source = new TimeLineDaySource<>(timeline);
        timeline.notifyRefresh();
        // Frees the handler only after both the source and the refresh exist.
        busy.countDown();
        // The check runs right after the release, with no wait.
        assertTrue(source.isInvalid());
    }

    @Test
    public void theCameraAlbumAtTheDevicesPathComesFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        // A newer photo in a non-camera folder, which would sort first if albums were ordered by
        // date.
        File trip = new File(Environment.getExternalStorageDirectory(), "Pictures/Trips/t1.jpg");
        file(trip);
        MediaStoreProvider.scanFile(app, trip);
        // The camera photo, older, is in DCIM/Camera of the device's storage (under Robolectric a
        // temporary folder, not /storage/emulated/0).
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The camera row goes straight into the media store with no file on disk, and its date of
        // 1000 ms makes it the older photo.
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("_data", new File(camera, "c1.jpg").getPath());
        row.put("datetaken", 1000L);
        app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        DataRepository repository = freshRepository(app);

        AlbumClassifier albums = repository.awaitUseCase(AlbumClassifier.class);
        for (int i = 0; i < 1500 && albums.getAlbums().size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, albums.getAlbums().size());
        // The first album's path must equal the device's own DCIM/Camera path, even though its
        // photo is older.
        assertEquals(camera.getPath(), albums.getAlbums().get(0).getPath());
    }

    @Test
    public void itemRecycledThenPurgedAfter15Days() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        // Sets up StoragePaths' folders, including the recycle bin, before any file is moved.
        StoragePaths.initStoragePaths(app, null);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p1.jpg");
        file(photo);
        MediaStoreProvider.scanFile(app, photo);
        DataRepository repository = freshRepository(app);
        java.util.concurrent.ExecutorService worker = Executors.newSingleThreadExecutor();
        int n = 0;
        for (int i = 0; i < 1500 && n < 1; i++) {
            Thread.sleep(20);
            n = worker.submit(() -> repository.getCache().getImageItems().size()).get();
        }
        com.fenvaro.lib.welnenor.datas.bean.ImageItem item = worker.submit(() -> repository.getCache().getImageItems().get(0)).get();

        // Deleting moves the photo into the recycle bin: the original disappears and a copy stays
        // in the bin.
        repository.deleteItems(item);
        List<com.fenvaro.lib.welnenor.datas.bean.ImageItem> bin = null;
        for (int i = 0; i < 1500 && (bin == null || bin.isEmpty()); i++) {
            Thread.sleep(20);
            // The cutoff is 15 days ago, so the item recycled just now is included.
            bin = worker.submit(() -> repository.getCache().getRecycledImagesSince(TimeFormats.daysAgoMillis(15))).get();
        }
        assertEquals(1, bin.size());
        assertTrue(!photo.exists());
        File inBin = new File(bin.get(0).getRecycleBinPath());
        assertTrue(inBin.exists());

        // 15 days later the clear timer deletes the row and the file.
        final com.fenvaro.lib.welnenor.datas.bean.ImageItem recycled = bin.get(0);
        // A recycled date 16 days back puts the item one day past the 15-day limit.
        recycled.setRecycledDate(System.currentTimeMillis() - 16L * 24 * 60 * 60_000);
        worker.submit(() -> repository.getCache().updateImage(recycled)).get();
        // A delay of 0 runs the purge straight away.
        new ClearTimer(repository.getCache()).scheduleWithDelay(0);
        // Waits up to 1000 rounds of 20 ms for the bin file to go.
        for (int i = 0; i < 1000 && inBin.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(!inBin.exists());
        assertTrue(worker.submit(() -> repository.getCache().getRecycledImagesSince(Long.MAX_VALUE)).get().isEmpty());
    }

    @Test
    public void itemMovedToThePrivateFolderAndBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        StoragePaths.initStoragePaths(app, null);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p1.jpg");
        file(photo);
        MediaStoreProvider.scanFile(app, photo);
        DataRepository repository = freshRepository(app);
        java.util.concurrent.ExecutorService worker = Executors.newSingleThreadExecutor();
        int n = 0;
        for (int i = 0; i < 1500 && n < 1; i++) {
            Thread.sleep(20);
            n = worker.submit(() -> repository.getCache().getImageItems().size()).get();
        }
        com.fenvaro.lib.welnenor.datas.bean.ImageItem item = worker.submit(() -> repository.getCache().getImageItems().get(0)).get();

        // updateItems moves the photo into the private folder, as the assertions below check.
        repository.updateItems(item);
        List<com.fenvaro.lib.welnenor.datas.bean.ImageItem> hidden = null;
        for (int i = 0; i < 1500 && (hidden == null || hidden.isEmpty()); i++) {
            Thread.sleep(20);
            hidden = worker.submit(() -> repository.getCache().getPrivateImages()).get();
        }
        assertEquals(1, hidden.size());
        assertTrue(!photo.exists());
        assertTrue(new File(hidden.get(0).getPrivatePath()).exists());

        // Passing a copy of the list keeps the repository's list separate from the hidden
        // variable, which is reassigned while polling.
        repository.insertItems(new java.util.ArrayList<>(hidden));
        for (int i = 0; i < 1500 && !photo.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(photo.exists());
        // Waits until the private list is empty.
        for (int i = 0; i < 1500 && !hidden.isEmpty(); i++) {
            Thread.sleep(20);
            hidden = worker.submit(() -> repository.getCache().getPrivateImages()).get();
        }
        assertTrue(hidden.isEmpty());
        // Exactly one image row, so bringing the photo back did not add a second row.
        assertEquals(1, (int) worker.submit(() -> repository.getCache().getImageItems().size()).get());
    }

    @Test
    public void recoveryScanReinsertsOrphanFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        StoragePaths.initStoragePaths(app, null);
        // A file left in the recycle bin with no row for it.
        File orphan = new File(StoragePaths.recycleBinDir, "lost.jpg");
        // A 32-byte file with no row, placed before the repository starts.
        file(orphan);
        DataRepository repository = freshRepository(app);
        java.util.concurrent.ExecutorService worker = Executors.newSingleThreadExecutor();
        List<com.fenvaro.lib.welnenor.datas.bean.ImageItem> bin = null;
        for (int i = 0; i < 1500 && (bin == null || bin.isEmpty()); i++) {
            Thread.sleep(20);
            // Each round also moves the main looper's clock forward 100 ms, so delayed posts such
            // as the recovery scan can run.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // A cutoff of Long.MAX_VALUE takes in every recycled row.
            bin = worker.submit(() -> repository.getCache().getRecycledImagesBefore(Long.MAX_VALUE)).get();
        }
        assertEquals(1, bin.size());
        assertEquals(orphan.getPath(), bin.get(0).getRecycleBinPath());
        // The size comes from the orphan file itself.
        assertEquals(32, bin.get(0).getSize());
    }
}
