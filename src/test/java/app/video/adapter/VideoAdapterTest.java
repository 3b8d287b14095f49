/*
 * Robolectric tests run the video and folder list adapters inside a real RecyclerView in a plain
 * activity, then read the row views that were bound. Each test builds a one-column grid sized
 * 720x1280, submits lists and lays the view out by hand. The row views are only read after that
 * manual layout. A later submission is only applied after the main looper is idled, so awaitDiff
 * polls until the adapter holds the new list before any view is read. The checks cover row text
 * formatting, list and grid view types, rebinding after one field changes, selection that follows
 * an item when positions shift, and select-all after the list shrank.
 */
package app.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.resource2.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {
    /**
     * A one-span GridLayoutManager puts each item in its own row in adapter order. The fixed
     * 720x1280 content size means layout produces visible children. The first layout pass runs
     * before any list is submitted, so each test lays out again after submitting.
     */
    private RecyclerView recyclerView(AppCompatActivity activity, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(720, 1280));
        layout(recyclerView);
        return recyclerView;
    }

    private void layout(RecyclerView recyclerView) {
        // EXACTLY specs give the view its full 720x1280 size whatever its parent does. Tests read
        // children directly, so this must run after every change; otherwise new items have no
        // bound ViewHolders to read.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 720, 1280);
    }

    // The differ compares a second list off the main thread and posts the result to it.
    private void awaitDiff(RecyclerView recyclerView, BooleanSupplier applied) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep each, about five seconds. It idles the main
        // looper on each round so the diff result posted there gets applied, and it stops as soon
        // as the condition holds. It asserts nothing: a timeout only shows up as a failed
        // assertion in the caller.
        for (int i = 0; i < 500 && !applied.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Lays out once more so rebinds and moves from the applied diff reach the child views
        // before they are read.
        layout(recyclerView);
    }

    private VideoEntity video(long id, String title, long bytes) {
        // Duration is fixed at 125000 ms and size at 720x1280; only id, title and byte size vary.
        // The thumbnail and file paths are derived from the title, so videos with different titles
        // also differ in path.
        VideoEntity video = new VideoEntity(bytes, 0L, 125000L, 720, 1280, title, "/sdcard/Movies/.thumbs/" + title + ".jpg",
                "/sdcard/Movies/" + title + ".mp4", "/sdcard/Movies");
        video.setVideoId(id);
        return video;
    }

    private boolean checked(RecyclerView recyclerView, int position) {
        // Throws a NullPointerException if no ViewHolder is bound at that adapter position, so
        // call it only after a layout.
        return ((AppCompatCheckBox) recyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(ViewIds.cb_select)).isChecked();
    }

    private String text(RecyclerView recyclerView, int id) {
        // Reads only the first child, so it is used only in tests where the wanted row is at the
        // top.
        return ((TextView) recyclerView.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void videoRowShowsTitleSizeAndDurationInListThenGrid() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoAdapter adapter = new VideoAdapter(activity, true);
        RecyclerView recyclerView = recyclerView(activity, adapter);
        // videoSize is in bytes, duration is in ms.
        adapter.submitList(Collections.singletonList(new VideoEntity(1572864L, 0L, 125000L, 720, 1280,
                "Beach", null, "/sdcard/Movies/beach.mp4", "/sdcard/Movies")));
        layout(recyclerView);

        assertEquals("Beach", text(recyclerView, ViewIds.tv_title));
        // 1572864 bytes is 1.5 x 1048576, shown as "1.5 MB".
        assertEquals("1.5 MB", text(recyclerView, ViewIds.tv_size));
        // 125000 ms is 125 s, that is 2 min 5 s, shown as "02:05".
        assertEquals("02:05", text(recyclerView, ViewIds.tv_duration));
        // View type 0 is the list row; after setListMode(false) the same item comes back as type
        // 1.
        assertEquals(0, recyclerView.getChildViewHolder(recyclerView.getChildAt(0)).getItemViewType());

        adapter.setListMode(false);
        layout(recyclerView);
        assertEquals(1, recyclerView.getChildViewHolder(recyclerView.getChildAt(0)).getItemViewType());
        assertEquals("Beach", text(recyclerView, ViewIds.tv_title));
    }

    @Test
    public void folderRowShowsNameAndVideoCount() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FolderAdapter adapter = new FolderAdapter(activity, true);
        RecyclerView recyclerView = recyclerView(activity, adapter);
        FolderWithVideoEntity folder = new FolderWithVideoEntity();
        folder.folder = new FolderEntity(0L, "Movies", "/sdcard/Movies");
        // The count shown is set to 2 and two empty videos are attached, so "2 videos" agrees with
        // both the field and the list size.
        folder.folder.videoCount = 2;
        folder.videos = Arrays.asList(new VideoEntity(), new VideoEntity());
        adapter.submitList(Collections.singletonList(folder));
        layout(recyclerView);

        assertEquals("Movies", text(recyclerView, ViewIds.tv_title));
        assertEquals("2 videos", text(recyclerView, ViewIds.tv_num));
    }

    @Test
    public void aVideoWhoseSizeAloneChangedShowsTheNewSize() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoAdapter adapter = new VideoAdapter(activity, true);
        RecyclerView recyclerView = recyclerView(activity, adapter);
        VideoEntity beach = video(1L, "Beach", 1572864L);
        adapter.submitList(Collections.singletonList(beach));
        layout(recyclerView);
        assertEquals("1.5 MB", text(recyclerView, ViewIds.tv_size));

        // The copy keeps the id, title and paths, so only the size differs: 3145728 bytes is 3 x
        // 1048576, shown as "3.0 MB". The test checks that the row is rebound even though the item
        // is otherwise the same.
        VideoEntity grown = new VideoEntity(beach);
        grown.setVideoSize(3145728L);
        adapter.submitList(Collections.singletonList(grown));
        // Compares by reference, so the condition only holds once the list holding the new object
        // is the current one.
        awaitDiff(recyclerView, () -> adapter.getCurrentList().get(0) == grown);
        assertEquals("3.0 MB", text(recyclerView, ViewIds.tv_size));
    }

    @Test
    public void aCheckedVideoStaysCheckedWhenANewVideoComesFirst() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoAdapter adapter = new VideoAdapter(activity, true);
        RecyclerView recyclerView = recyclerView(activity, adapter);
        VideoEntity beach = video(1L, "Beach", 1572864L);
        VideoEntity hills = video(2L, "Hills", 1572864L);
        adapter.submitList(Arrays.asList(beach, hills));
        layout(recyclerView);
        adapter.setEditMode(true);
        // Position 0 is Beach; edit mode must be on before toggling.
        adapter.toggleSelection(0);
        layout(recyclerView);

        // Lake is put in front, which moves Beach to position 1 and Hills to 2. The checks below
        // require the check mark to follow Beach rather than stay at position 0.
        List<VideoEntity> updated = Arrays.asList(video(3L, "Lake", 1572864L), beach, hills);
        adapter.submitList(updated);
        awaitDiff(recyclerView, () -> adapter.getItemCount() == 3);
        assertFalse(checked(recyclerView, 0));
        assertTrue(checked(recyclerView, 1));
        assertFalse(checked(recyclerView, 2));
        // getSelectedItems must also report the item itself, not whatever now sits at the old
        // position.
        assertEquals(Collections.singletonList(beach), adapter.getSelectedItems());
    }

    @Test
    public void selectAllAfterTheFolderListShrankSelectsTheFoldersLeft() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FolderAdapter adapter = new FolderAdapter(activity, true);
        RecyclerView recyclerView = recyclerView(activity, adapter);
        FolderWithVideoEntity movies = folder(1L, "Movies");
        adapter.submitList(Arrays.asList(movies, folder(2L, "Camera"), folder(3L, "Download")));
        layout(recyclerView);
        // Selection mode is switched on while three folders are listed; the list then shrinks to
        // one.
        adapter.setSelectionMode(true);

        List<FolderWithVideoEntity> left = Collections.singletonList(movies);
        adapter.submitList(left);
        awaitDiff(recyclerView, () -> adapter.getItemCount() == 1);
        // selectAll after the shrink must select only Movies, the one folder left, both in
        // getSelectedFolders and in the bound checkbox.
        adapter.selectAll(true);
        layout(recyclerView);
        assertEquals(left, adapter.getSelectedFolders());
        assertTrue(checked(recyclerView, 0));
    }

    private FolderWithVideoEntity folder(long id, String name) {
        // The folder id and its single video's id are both the given id. The count is 1, with one
        // video of 1572864 bytes.
        FolderWithVideoEntity folder = new FolderWithVideoEntity();
        folder.folder = new FolderEntity(0L, name, "/sdcard/" + name);
        folder.folder.folderId = id;
        folder.folder.videoCount = 1;
        folder.videos = Collections.singletonList(video(id, name, 1572864L));
        return folder;
    }
}
