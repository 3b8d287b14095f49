package app.video.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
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

import java.util.Arrays;
import java.util.Collections;

import app.resource2.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {
    private RecyclerView recyclerView(AppCompatActivity activity, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(720, 1280));
        layout(recyclerView);
        return recyclerView;
    }

    private void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 720, 1280);
    }

    private String text(RecyclerView recyclerView, int id) {
        return ((TextView) recyclerView.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void videoRowShowsTitleSizeAndDurationInListThenGrid() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoAdapter adapter = new VideoAdapter(activity, true);
        RecyclerView recyclerView = recyclerView(activity, adapter);
        // dateAdded holds the size in bytes, duration is in ms.
        adapter.submitList(Collections.singletonList(new VideoEntity(1572864L, 0L, 125000L, 720, 1280,
                "Beach", null, "/sdcard/Movies/beach.mp4", "/sdcard/Movies")));
        layout(recyclerView);

        assertEquals("Beach", text(recyclerView, ViewIds.tv_title));
        assertEquals("1.5 MB", text(recyclerView, ViewIds.tv_size));
        assertEquals("02:05", text(recyclerView, ViewIds.tv_duration));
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
        folder.folder.videoCount = 2;
        folder.videos = Arrays.asList(new VideoEntity(), new VideoEntity());
        adapter.submitList(Collections.singletonList(folder));
        layout(recyclerView);

        assertEquals("Movies", text(recyclerView, ViewIds.tv_title));
        assertEquals("2 videos", text(recyclerView, ViewIds.tv_num));
    }
}
