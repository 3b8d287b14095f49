/*
 * The home screen links camera capture, the latest-picture preview, the selection list and ad
 * state. onResume, capture results, permission grants and the reward all lead to refresh. refresh
 * sets up the gallery layer when storage is readable, adds or removes the banner, and loads the
 * newest picture into the preview and imageUri. takePicture inserts a media-store row before
 * starting the camera; onActivityResult then scans the file or deletes that row. Permission
 * results open dialogs whose click listeners are separate classes, which reach this activity's
 * state through the static helpers.
 */
package kx.photo.editor.effect.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import com.fenvaro.lib.welnenor.WelneNor;
import com.google.android.gms.ads.AdView;

import app.core.AdHelper;
import app.home.AppSettingsClickListener;
import app.home.CameraPermissionClickListener;
import app.home.HomeActionModeCallback;
import app.home.HomeRefreshTask;
import app.home.HomeTouchListener;
import app.home.PermissionDialogClickListener;
import app.util2.CameraFileUtils;
import app.util2.ConfirmDialog;
import app.util2.DialogClickListener;
import kx.photo.editor.effect.R;
import promotion.ads.AdManager;

/**
 * The home screen: the newest picture taken with this app, the camera, and the list of the app's
 * pictures with a multi-select delete.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * onActivityResult matches this code to know the result is the camera's.
     */
    public static final int REQUEST_CAPTURE = 103;

    /**
     * Set only when the pictures button opens the selection list.
     */
    public PhotoSelectionFragment selectionFragment;
    public ActionMode actionMode;
    /**
     * Keeps the storage-denied dialog from being stacked on repeated denials. It is changed from
     * outside through setDialogShowing.
     */
    public boolean dialogShowing;
    /**
     * A content URI when the media store knows the newest picture, otherwise a file URI, and null
     * when there is no picture.
     */
    public String imageUri;
    /**
     * Path of the last capture started. onActivityResult scans it on success or removes its
     * media-store row on cancel.
     */
    public String capturePath;
    public ImageView latestView;
    /**
     * Non-null while a banner is loaded. refresh uses it to avoid loading a second banner and to
     * know when there is one to remove.
     */
    public AdView bannerView;

    /** The fields HomeTouchListener uses to tell a tap from a drag. */
    public static class TapTracker {
        public long downTime;
        public float downX;
        public float downY;
        public float upX;
        public float upY;
        public final HomeActivity activity;

        public TapTracker(HomeActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * onCreate opens the permission dialog unless all three are granted.
     */
    public static String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static PhotoSelectionFragment selectionFragmentOf(HomeActivity activity) {
        return activity.selectionFragment;
    }

    public static FragmentManager fragmentManagerOf(HomeActivity activity) {
        return activity.getSupportFragmentManager();
    }

    public static void setActionMode(HomeActivity activity, ActionMode actionMode) {
        activity.actionMode = actionMode;
    }

    /**
     * Re-runs refresh, which hides the remove-ads button and the banner once AdHelper reports the
     * app ad-free.
     */
    public static void handleReward(HomeActivity activity) {
        activity.refresh();
    }

    public static void setDialogShowing(HomeActivity activity, boolean showing) {
        activity.dialogShowing = showing;
    }

    public static String getImageUri(HomeActivity activity) {
        return activity.imageUri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        latestView = findViewById(R.id.iv_home_latest);
        // The preview gets a touch listener, not a click listener, with a TapTracker to keep the
        // down and up positions.
        latestView.setOnTouchListener(new HomeTouchListener(new TapTracker(this), this));
        findViewById(R.id.btn_home_camera).setOnClickListener(this);
        findViewById(R.id.btn_home_pictures).setOnClickListener(this);
        findViewById(R.id.btn_home_gallery).setOnClickListener(this);
        findViewById(R.id.btn_home_video).setOnClickListener(this);
        findViewById(R.id.btn_home_theme).setOnClickListener(this);
        findViewById(R.id.btn_home_remove_ads).setOnClickListener(this);
        // Asked on every onCreate while any of the three is missing. The listener gets 1, the code
        // onRequestPermissionsResult handles with the settings dialog.
        if (!hasPermissions(getRequiredPermissions())) {
            showDialog(getString(R.string.home_permission_message), new CameraPermissionClickListener(this, 1));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume shows pictures taken or deleted, and ad changes made, while
        // the screen was hidden.
        refresh();
    }

    /** Shows the newest picture of the camera folder, and the banner and remove-ads entry while ads are on. */
    public void refresh() {
        // Storage permission is checked on every refresh, so the gallery layer is initialized
        // again each time while it is granted.
        if (hasPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            WelneNor.initialize(this); // the gallery's data layer, once storage is granted
        }
        boolean adFree = AdHelper.isAdFree(this);
        findViewById(R.id.btn_home_remove_ads).setVisibility(adFree ? View.GONE : View.VISIBLE);
        // Ad-free with a banner removes it. Not ad-free without one loads it. The other two cases
        // leave things as they are.
        if (adFree && bannerView != null) {
            ((ViewGroup) findViewById(R.id.fl_home_banner)).removeAllViews();
            bannerView = null;
        } else if (!adFree && bannerView == null) {
            bannerView = AdManager.getInstance().loadBanner(this, (ViewGroup) findViewById(R.id.fl_home_banner), false);
        }
        File latest = PhotoSelectionFragment.latestPicture();
        // With no picture, the URI and preview are cleared and the rest is skipped.
        if (latest == null) {
            imageUri = null;
            latestView.setImageDrawable(null);
            return;
        }
        // With a media-store id the URI is a content URI, otherwise the file's own URI.
        String id = CameraFileUtils.queryImageId(this, latest.getAbsolutePath());
        imageUri = (id != null ? CameraFileUtils.buildMediaUri(id) : Uri.fromFile(latest)).toString();
        Glide.with(this).load(latest).into(latestView);
    }

    public void openImage(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        // Lets the viewer app read a content URI it has no access to itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public float dpToPx(float dp) {
        // Scales by screen density: at density 2, 8 dp gives 16 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_home_camera) {
            // Only the camera permission is checked before capture.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Code 102 makes a denial open the app-settings dialog in
                // onRequestPermissionsResult.
                showDialog(getString(R.string.home_camera_permission_message), new CameraPermissionClickListener(this, 102));
            } else {
                takePicture();
            }
        } else if (id == R.id.btn_home_gallery) {
            new WelneNor.Builder(this, "welnenor.intent.action.APP").build().start();
        } else if (id == R.id.btn_home_video) {
            // An implicit intent whose action is built from the package name.
            startActivity(new Intent(getPackageName() + ".video.VIEW"));
        } else if (id == R.id.btn_home_theme) {
            startActivity(new Intent(this, ThemeSettingActivity.class));
        } else if (id == R.id.btn_home_remove_ads) {
            // HomeRefreshTask is handed this activity.
            AdManager.getInstance().showRewardedVideo(this, new HomeRefreshTask(this));
        } else if (id == R.id.btn_home_pictures) {
            // The null check stops a second list from being added while selection is already
            // active.
            if (actionMode == null) {
                selectionFragment = new PhotoSelectionFragment();
                // commitNow adds the fragment synchronously, so it is attached before the action
                // mode starts.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_home_selection, selectionFragment).commitNow();
                actionMode = startSupportActionMode(new HomeActionModeCallback(this));
            }
        }
    }

    /** The camera app writes the picture to a new file of the camera folder. */
    public void takePicture() {
        File dir = new File(CameraFileUtils.cameraPath);
        // mkdirs makes sure the folder exists before a file is named in it.
        dir.mkdirs();
        capturePath = new File(dir, CameraFileUtils.newFileName()).getAbsolutePath();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, capturePath);
        // The new row records the path, and the URI it returns is where the camera app writes the
        // picture.
        Uri output = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the file is scanned into the media store and the preview refreshed.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && capturePath != null) {
            CameraFileUtils.scanFile(capturePath, this);
            refresh();
        } else if (requestCode == REQUEST_CAPTURE && capturePath != null) {
            // Cancelled: the row takePicture inserted names a file that was never written.
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.ImageColumns.DATA + " = ?", new String[]{capturePath});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first denied grant opens at most one dialog and returns without refreshing. An empty
        // result array skips the loop and refreshes as if all were granted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A storage denial while dialogShowing is already set shows nothing more.
                if (requestCode == 1 && !dialogShowing) {
                    // Storage is refused: the app can only go on from its settings page.
                    dialogShowing = true;
                    showDialog(getString(R.string.home_permission_denied_message), new PermissionDialogClickListener(this));
                } else if (requestCode == 102) {
                    showDialog(getString(R.string.home_camera_denied_message), new AppSettingsClickListener(this));
                }
                return;
            }
        }
        refresh();
    }

    /**
     * An empty array yields true.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void showDialog(String message, DialogClickListener listener) {
        new ConfirmDialog(this, R.style.AppTheme_ConfirmDialog, null, message, listener).show();
    }
}
