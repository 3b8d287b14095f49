/*
 * A single-item picker limited to library use. It shows PickerAlbumFragment with the intent's
 * media type, then handles clicks in onViewClick. An album click either returns the album
 * (ALBUM-PICK action) or opens the album's children fragment on the back stack. A media click
 * returns the item, as a parcelable extra for the MEDIA-PICK action or as the result's data URI
 * otherwise, and then finishes. Permissions are checked in onCreate and on every resume, with
 * permissionScreenStarted keeping one launch from opening PermissionActivity twice.
 */
package com.fenvaro.lib.welnenor.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.gallery.adapter.ItemClickListener;
import app.gallery.info.BaseMediaItem;
import app.welnenor.core.WelneNorColors;
import app.welnenor.core.WelneNorIds;
import app.welnenor.ui.PickerAlbumFragment;
import app.welnenor.ui.AlbumChildrenFragment;
import app.welnenor.core.WelneNorLayouts;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class WelneNorPickerActivity extends AppCompatActivity implements ItemClickListener {
    public boolean statusLight = true;
    public boolean navigationLight = true;
    public android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Set when checkPermissions starts PermissionActivity and cleared at the end of each onResume.
     * A launch that starts it in onCreate therefore skips the check in the first onResume, and
     * later resumes check again.
     */
    private boolean permissionScreenStarted;

    @Override
    public void onViewClick(@NonNull View v, BaseMediaItem... vals) {
        if(vals != null && vals.length > 0) {
            Intent intent = getIntent();

            if (vals[0] instanceof AlbumItem) {
                // For ALBUM-PICK the album itself is the result; other actions open the album to
                // pick from its items.
                if ( intent != null && "welnenor.intent.action.ALBUM-PICK".equals(intent.getAction()) ) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("key-result-pick-album", (AlbumItem) vals[0]);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    // fragmentManager is assigned in onCreate before any click can arrive.
                    android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(WelneNorIds.welnenor_picker_fragment, AlbumChildrenFragment.newInstance(1, (AlbumItem) vals[0], getIntent()));
                    ft.addToBackStack("main2AlbumChildren");
                    ft.commitAllowingStateLoss();
                }
            } else if (vals[0] instanceof MediaItem) {
                Intent returnIntent = new Intent();
                // MEDIA-PICK callers get the whole MediaItem under "key-result-pick-media"; any
                // other caller gets only its display URI as the intent data.
                if ( intent != null && "welnenor.intent.action.MEDIA-PICK".equals(intent.getAction()) ) {
                    returnIntent.putExtra("key-result-pick-media", (MediaItem) vals[0]);
                } else {
                    returnIntent.setData( ((MediaItem) vals[0]).getDisplayUri());
                }
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    @Override
    public void onItemLongClick(MediaItem vals, int flags) {

    }

    public final void checkPermissions(){
        String[] permissions = getPermissions();
        List<String> deniedPermissions = new ArrayList<>();
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(s);
            }
        }
        // Also skipped while a PermissionActivity started earlier has not yet been followed by a
        // resume.
        if (deniedPermissions.size() > 0 && !permissionScreenStarted) {
            Intent intent = new Intent(this, PermissionActivity.class);
            startActivity(intent);
            permissionScreenStarted = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissions();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = intent.getExtras();
            if(args != null){
                statusLight = args.getBoolean("key-status-light", statusLight);
                navigationLight = args.getBoolean("key-navigation-light", navigationLight);
            }
        }
        applyWindowFlags();
        setContentView(WelneNorLayouts.welnenor_activity_picker);

        fragmentManager = getSupportFragmentManager();
        // The first fragment is added only on a first creation; on re-creation the FragmentManager
        // restores it.
        if(savedInstanceState == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = new PickerAlbumFragment();
            if(intent != null) {
                Bundle args = new Bundle();
                // The fragment's new bundle carries only the media type, taken from the intent
                // with a default of 0.
                args.putInt("key-media-type", intent.getIntExtra("key-media-type", 0));
                fragment.setArguments(args);
            }
            ft.add(WelneNorIds.welnenor_picker_fragment, fragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermissions();
        // Cleared after the check, so the next resume checks again and may start
        // PermissionActivity.
        permissionScreenStarted = false;
    }

    public String[] getPermissions(){
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * Same bar handling as the other two activities, without a soft input mode or a cutout
     * setting.
     */
    public final void applyWindowFlags(){
        Window wind = getWindow();
        wind.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wind.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if(Build.VERSION.SDK_INT >= 16) {
            if(Build.VERSION.SDK_INT >= 23) {
                if(statusLight) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // M
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    if(navigationLight) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        if(Build.VERSION.SDK_INT >= 21) {
            wind.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            wind.setNavigationBarColor(ContextCompat.getColor(this, WelneNorColors.welnenor_navigation_bar_color));
            wind.setStatusBarColor(ContextCompat.getColor(this, WelneNorColors.welnenor_status_bar_color));
        }

    }
}
