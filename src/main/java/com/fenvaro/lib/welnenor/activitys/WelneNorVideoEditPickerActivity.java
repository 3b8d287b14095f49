/*
 * Lets the user collect up to a limit of media items for video editing and returns their data
 * strings to the caller. A VideoEditPickerFragment shows the grid, and taps on grid thumbnails are
 * handed to a SelectionTracker together with a VideoEditSelectionListener. Chosen items sit in a
 * horizontal MultiPickerAdapter list, which has an ItemTouchHelper attached. The activity keeps
 * image and video counts that feed the selected text, and it tells the fragment whenever an item
 * leaves the list. Next returns the paths under KEY_OUTPUT_URIS with RESULT_OK.
 */
package com.fenvaro.lib.welnenor.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.gallery.listeners.VideoEditTouchCallback;
import app.gallery.listeners.VideoEditSelectionListener;
import app.gallery.listeners.VideoEditCloseListener;
import app.gallery.adapter.MediaGridAdapter;
import app.gallery.adapter.MultiPickerAdapter;
import app.gallery.adapter.ItemClickListener;
import app.gallery.info.BaseMediaItem;
import app.welnenor.core.WelneNorColors;
import app.welnenor.core.WelneNorIds;
import app.welnenor.core.WelneNorLayouts;
import app.welnenor.core.GalleryStrings;
import app.welnenor.ui.VideoEditPickerFragment;
import app.welnenor.ui.MediaItemListener;
import app.gallery.selection.SelectionTracker;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

public class WelneNorVideoEditPickerActivity extends AppCompatActivity implements ItemClickListener, View.OnClickListener, MultiPickerAdapter.ItemRemoveListener, MediaGridAdapter.MediaSelectionListener {

    /**
     * Extra key under which Next returns an ArrayList of the selected items' getData strings.
     */
    public static final String KEY_OUTPUT_URIS = "key-video-edit-picker-uris";

    public FragmentManager fragmentManager;
    public ShimmerTextView maxPickerText;
    public TextView nextButton;
    public ImageView deleteButton;
    public RecyclerView pickerList;
    public MultiPickerAdapter adapter;
    public SelectionTracker overlayController;
    public Toolbar toolbar;
    public TextView dragTipsText;
    public TextView videoTipsText;
    public MediaItemListener pickerFragment;
    public String moveTips;
    /**
     * Both default to true and can be overridden by the launching intent's extras before
     * applyWindowFlags reads them.
     */
    public boolean lightStatusBar = true;
    public boolean lightNavigationBar = true;
    /**
     * Built at construction with this activity, but attached to pickerList only at the end of
     * onCreate.
     */
    public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new VideoEditTouchCallback(this));

    /**
     * Counts of selected images and videos: raised only through the static increment helpers,
     * lowered on removal and reset to zero by the delete button.
     */
    public int imageCount = 0;
    public int videoCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts PermissionActivity on top when storage access is not granted, but does not wait
        // for it; the rest of onCreate runs regardless.
        requestMissingPermissions();
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // An absent key keeps the true default.
                lightStatusBar = bundle.getBoolean("key-status-light", lightStatusBar);
                lightNavigationBar = bundle.getBoolean("key-navigation-light", lightNavigationBar);
            }
        }
        // Runs after the extras are read, so the caller's light bar choices take effect.
        applyWindowFlags();
        setContentView(WelneNorLayouts.welnenor_activity_video_edit_picker);

        maxPickerText = findViewById(WelneNorIds.welnenor_grid_max_picker_shim);
        nextButton = findViewById(WelneNorIds.welnenor_multi_next);
        deleteButton = findViewById(WelneNorIds.welnenor_grid_delete_btn);
        dragTipsText = findViewById(WelneNorIds.cgllery_picker_drag_tips);
        videoTipsText = findViewById(WelneNorIds.welnenor_video_picker_tips);
        toolbar = findViewById(WelneNorIds.welnenor_grid_picker_toolbar);
        toolbar.setTitle(GalleryStrings.welnenor_title_activity);

        deleteButton.setEnabled(false);

        nextButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new VideoEditCloseListener(this));

        pickerList = findViewById(WelneNorIds.welnenor_grid_picker_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pickerList.setLayoutManager(layoutManager);
        adapter = new MultiPickerAdapter(this);
        adapter.setSelectionMode(true);
        adapter.setRemoveListener(this);

        pickerList.setAdapter(adapter);

        maxPicked = getIntent().getIntExtra("key-max-picked", 9);
        maxPickerText.setText(getString(GalleryStrings.welnenor_selected, 0));

        overlayController = new SelectionTracker((ViewGroup) getWindow().getDecorView());

        // Only a first creation adds the fragment; after recreation the framework restores it, and
        // fragmentManager then stays null.
        if (savedInstanceState == null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            int mediaType = getIntent().getIntExtra("key-media-type", 0);
            VideoEditPickerFragment fragment = new VideoEditPickerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key-media-type", mediaType);
            fragment.setArguments(bundle);
            pickerFragment = fragment;
            fragmentTransaction.add(WelneNorIds.welnenor_grid_picker_fragment, fragment);
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // A recreated activity finds the restored fragment in the fragment manager.
            pickerFragment = (MediaItemListener) getSupportFragmentManager().findFragmentById(WelneNorIds.welnenor_grid_picker_fragment);
        }
        itemTouchHelper.attachToRecyclerView(pickerList);
        moveTips = getResources().getString(GalleryStrings.welnenor_video_edit_picker_move_tips);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pickerFragment = null;
    }

    public String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }


    /**
     * Only checks; the started PermissionActivity gets an intent with no action, so once
     * permissions are settled it starts no further screen and just finishes.
     */
    public final void requestMissingPermissions() {
        String[] permissions = getRequiredPermissions();

        List<String> missPermissions = new ArrayList<>();

        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                missPermissions.add(per);
            }
        }

        if (missPermissions.size() > 0) {
            Intent intent = new Intent(this, PermissionActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Clears full-screen and translucent navigation, then sets system UI flags by API level. From
     * Jelly Bean, content is laid out behind the bars. From M, the status icons turn dark when
     * lightStatusBar is set, and from O the navigation icons do the same. On API 24 with both
     * flags true, only the three layout flags and the light status flag end up set. From Lollipop,
     * both bars are drawn in welnenor_colorPrimary.
     */
    public final void applyWindowFlags() {
        Window win = getWindow();

        win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Starts from the decor view's current flags so existing bits are kept and only added to.
        int uiFlags = getWindow().getDecorView().getSystemUiVisibility();
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            // Lay content out behind the status and navigation bars
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (sdkVersion >= Build.VERSION_CODES.M) {
                if (lightStatusBar) {
                    uiFlags = uiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (lightNavigationBar) {
                        uiFlags = uiFlags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                }
            }
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setNavigationBarColor(ContextCompat.getColor(this, WelneNorColors.welnenor_colorPrimary));
            win.setStatusBarColor(ContextCompat.getColor(this, WelneNorColors.welnenor_colorPrimary));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == WelneNorIds.welnenor_multi_next) {
            // Paths follow the adapter's current order; an empty list still returns RESULT_OK with
            // an empty ArrayList.
            List<MediaItem> list = adapter.getItems();
            ArrayList<String> paths = new ArrayList<>();
            for (MediaItem media : list
            ) {
                paths.add(media.getData());
            }
            Intent data = new Intent();
            data.putStringArrayListExtra(KEY_OUTPUT_URIS, paths);
            setResult(RESULT_OK, data);
            finish();
        } else if (id == WelneNorIds.welnenor_grid_delete_btn) {
            // Resets the selection in the fragment, both counts and the adapter, then hides the
            // delete button, drag tips and selected text and shows the video tips.
            pickerFragment.clear();
            imageCount = 0;
            videoCount = 0;
            adapter.clearItems();
            nextButton.setEnabled(false);
            deleteButton.setEnabled(false);
            deleteButton.setVisibility(View.GONE);
            dragTipsText.setVisibility(View.GONE);
            maxPickerText.setVisibility(View.GONE);
            videoTipsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemLongClick(MediaItem media, int position) {
    }

    /**
     * Limit on list size checked by onViewClick; onCreate replaces it from the key-max-picked
     * extra.
     */
    public int maxPicked = 9;

    @Override
    public void onViewClick(@NonNull View view, BaseMediaItem... baseMediaItems) {
        // With maxPicked 9 and nine items listed, any further tap returns here before the tracker
        // is involved.
        if (adapter.getItemCount() >= maxPicked) {
            return;
        }
        // Only the first item is used, and only when it is a MediaItem; the view is cast to
        // ImageView before being handed to the tracker.
        if (null != baseMediaItems && baseMediaItems.length > 0 && baseMediaItems[0] instanceof MediaItem) {
            overlayController.select((ImageView) view, maxPickerText, new VideoEditSelectionListener(this), baseMediaItems[0]);
        }
    }

    @Override
    public void onItemRemoved(MediaItem mediaItem) {
        // The count is read from the adapter when this callback runs; at zero the bottom bar
        // returns to its empty state.
        int count = adapter.getItemCount();
        // Items that are neither ImageItem nor VideoItem change neither count.
        if (mediaItem instanceof ImageItem) {
            imageCount--;
        } else if (mediaItem instanceof VideoItem) {
            videoCount--;
        }
        updateSelectedText();
        if (count == 0) {
            nextButton.setEnabled(false);
            deleteButton.setEnabled(false);
            nextButton.setEnabled(false);
            deleteButton.setVisibility(View.GONE);
            maxPickerText.setVisibility(View.GONE);
            dragTipsText.setText(null);
            videoTipsText.setVisibility(View.VISIBLE);
        }
        // The fragment is told of each removal after the counts and text are updated.
        pickerFragment.onItemRemoved(mediaItem);
    }

    @Override
    public void onSelectedItemClicked(MediaItem mediaItem) {
        // Removes the item from the list returned by getItems, then redraws the whole adapter with
        // notifyDataSetChanged; the empty-state check uses that list's size after removal.
        List<MediaItem> list = adapter.getItems();
        list.remove(mediaItem);
        if (mediaItem instanceof ImageItem) {
            imageCount--;
        } else if (mediaItem instanceof VideoItem) {
            videoCount--;
        }
        if (list.size() == 0) {
            nextButton.setEnabled(false);
            deleteButton.setEnabled(false);
            nextButton.setEnabled(false);
            deleteButton.setVisibility(View.GONE);
            maxPickerText.setVisibility(View.GONE);
            dragTipsText.setText(null);
            videoTipsText.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        updateSelectedText();
        pickerFragment.onItemRemoved(mediaItem);
    }

    public final void updateSelectedText() {
        // The video count is the first format argument and the image count the second; two videos
        // and one image pass 2, then 1.
        maxPickerText.setText(getString(GalleryStrings.welnenor_video_edit_selected, videoCount, imageCount));
    }

    /**
     * These static accessors take an activity instance and return its fields, so code holding only
     * a reference to the activity can reach the adapter, views, limit, tips and fragment.
     */
    public static MultiPickerAdapter getAdapter(WelneNorVideoEditPickerActivity activity) {
        return activity.adapter;
    }

    public static int getMaxPicked(WelneNorVideoEditPickerActivity activity) {
        return activity.maxPicked;
    }

    public static ShimmerTextView getMaxPickerText(WelneNorVideoEditPickerActivity activity) {
        return activity.maxPickerText;
    }

    public static TextView getNextButton(WelneNorVideoEditPickerActivity activity) {
        return activity.nextButton;
    }

    public static ImageView getDeleteButton(WelneNorVideoEditPickerActivity activity) {
        return activity.deleteButton;
    }

    public static TextView getDragTipsText(WelneNorVideoEditPickerActivity activity) {
        return activity.dragTipsText;
    }

    public static TextView getVideoTipsText(WelneNorVideoEditPickerActivity activity) {
        return activity.videoTipsText;
    }

    public static String getMoveTips(WelneNorVideoEditPickerActivity activity) {
        return activity.moveTips;
    }

    public static MediaItemListener getPickerFragment(WelneNorVideoEditPickerActivity activity) {
        return activity.pickerFragment;
    }

    /**
     * Increments do not refresh the text by themselves; refreshSelectedText does that.
     */
    public static void incrementImageCount(WelneNorVideoEditPickerActivity activity) {
        activity.imageCount++;
    }

    public static void incrementVideoCount(WelneNorVideoEditPickerActivity activity) {
        activity.videoCount++;
    }

    public static void refreshSelectedText(WelneNorVideoEditPickerActivity activity) {
        activity.updateSelectedText();
    }
}
