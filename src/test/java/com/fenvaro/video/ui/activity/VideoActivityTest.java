/*
 * Exercises VideoActivity's video and folder tabs, and FolderDetailsActivity, against a media
 * store seeded with two small files, beach.mp4 and city.mp4, in a Movies folder on external
 * storage. Setup resets the data layer, grants storage access and registers the provider before
 * seeding; teardown resets again. Lists fill asynchronously, so tests poll with waitFor, which
 * idles the main looper between checks, before asserting. The static helpers resetVideoData, video
 * and waitFor are also called from the other activity tests.
 */
package com.fenvaro.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.media.repository.FolderRepository;
import app.media.repository.MediaRepository;
import app.media.repository.PrivateVideoManager;
import app.media.repository.VideoRepository;
import app.resource2.ViewIds;
import app.video.player.util.SettingsStore;
import host.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reset runs before the provider is registered and the files are scanned, so seeding
        // starts with no data-layer singletons left open.
        resetVideoData();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // Two files, so the video tab is expected to list 2 rows and the folder tab one Movies
        // folder holding 2 videos.
        for (String name : new String[]{"beach.mp4", "city.mp4"}) {
            video(app, new File(movies, name));
        }
    }

    @After
    public void tearDown() {
        resetVideoData();
    }

    /** Drops the video data layer's singletons (closing its database), so a test builds its own. */
    public static void resetVideoData() {
        // The database is closed before its reference is dropped, since nothing here could reach
        // it to close it afterwards; the null check lets this run when no test opened it.
        if (MediaDatabase.instance != null) MediaDatabase.instance.close();
        MediaDatabase.instance = null;
        MediaRepository.instance = null;
        VideoRepository.instance = null;
        FolderRepository.instance = null;
        PrivateVideoManager.instance = null;
    }

    /** A 16-byte video file, indexed by the media store. */
    public static File video(Application app, File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // All 16 bytes are zero; the tests here check titles, counts and file presence, not
            // playback.
            out.write(new byte[16]);
        }
        MediaStoreProvider.scanFile(app, f);
        return f;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1250 times with 20 ms sleeps, roughly 25 seconds, idling the main looper
        // after each sleep so posted results are delivered. It returns quietly on timeout, leaving
        // the caller's assertions to report the failure.
        for (int i = 0; i < 1250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void videoTabListsTheDeviceVideos() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().visible().get();
        // The first page of the view pager holds the video list.
        RecyclerView list = (RecyclerView) activity.viewPager.getChildAt(0).findViewById(ViewIds.recycler_view);
        // Waits for refreshing to stop as well as for two rows, so the assertions never read a
        // list in the middle of a refresh.
        waitFor(() -> !activity.refreshLayout.isRefreshing() && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Compared as sets, since the test fixes no order for the two titles.
        assertEquals(new HashSet<>(Arrays.asList("beach", "city")), new HashSet<>(Arrays.asList(title(list, 0), title(list, 1))));
    }

    @Test
    public void pullToRefreshListsAVideoAddedSince() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.viewPager.getChildAt(0).findViewById(ViewIds.recycler_view);
        waitFor(() -> !activity.refreshLayout.isRefreshing() && list.getAdapter().getItemCount() == 2);
        // The third file is scanned only after the list has loaded, so it can appear only if the
        // refresh queries again.
        video(app, new File(Environment.getExternalStorageDirectory(), "Movies/forest.mp4"));

        activity.onRefresh();
        waitFor(() -> !activity.refreshLayout.isRefreshing() && list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    private static String title(RecyclerView list, int row) {
        // Measuring and laying out at a fixed 720 by 1280 makes the RecyclerView create its child
        // views; row indexes attached children, so the row must be on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return ((TextView) list.getChildAt(row).findViewById(ViewIds.tv_title)).getText().toString();
    }

    @Test
    public void sortByTitleThenGrid() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.viewPager.getChildAt(0).findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // One click on sort-by-title stores video_title desc, so city comes first; a second click
        // flips the order and beach leads.
        shadowOf(activity).clickMenuItem(ViewIds.action_sort_by_title);
        waitFor(() -> "city".equals(title(list, 0)));
        assertEquals("video_title desc", SettingsStore.getInstance(activity).getString("video_sort", ""));
        assertEquals("city", title(list, 0));
        shadowOf(activity).clickMenuItem(ViewIds.action_sort_by_title);
        waitFor(() -> "beach".equals(title(list, 0)));
        assertEquals("beach", title(list, 0));

        shadowOf(activity).clickMenuItem(ViewIds.action_view_grid);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The default passed is true, so reading false shows the grid choice was actually written.
        assertEquals(false, SettingsStore.getInstance(activity).getBoolean("video_is_list", true));
    }

    @Test
    public void folderTabCountsThenOpensTheFolderVideos() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().visible().get();
        activity.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView folders = (RecyclerView) activity.viewPager.getChildAt(1).findViewById(ViewIds.recycler_view);
        // Both files sit in Movies, so one folder row is expected, labelled with a count of 2.
        waitFor(() -> folders.getAdapter().getItemCount() == 1);
        folders.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 720, 1280);
        assertEquals("Movies", ((TextView) folders.getChildAt(0).findViewById(ViewIds.tv_title)).getText().toString());
        assertEquals("2 videos", ((TextView) folders.getChildAt(0).findViewById(ViewIds.tv_num)).getText().toString());
        folders.getChildAt(0).performClick();
        // The tap starts FolderDetailsActivity; its intent is replayed into a fresh activity to
        // check the folder's contents.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderDetailsActivity.class.getName(), intent.getComponent().getClassName());

        FolderDetailsActivity details = Robolectric.buildActivity(FolderDetailsActivity.class, intent).setup().visible().get();
        RecyclerView list = (RecyclerView) details.findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void searchByTitleListsTheMatches() throws Exception {
        Robolectric.buildActivity(VideoActivity.class).setup();
        // The condition never holds, so this runs all 1250 rounds, about 25 seconds, giving work
        // started by the video activity that long before the details activity is built.
        waitFor(() -> false);
        FolderDetailsActivity details = Robolectric.buildActivity(FolderDetailsActivity.class,
                new Intent(app, FolderDetailsActivity.class).putExtra("query", "bea")).setup().visible().get();
        RecyclerView list = (RecyclerView) details.findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("beach", title(list, 0));
    }
}
