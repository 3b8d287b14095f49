/*
 * Hosts two tabbed lists, videos and folders, backed by one MediaViewModel whose refresh loads
 * media once storage permission is held. Startup, pull-to-refresh and returns from the app's
 * settings page all lead to checkPermissionAndLoad or the view model's refresh. The spinner shown
 * meanwhile stops when the view model's refreshing LiveData emits a non-null value. On denial, an
 * indefinite Snackbar offers either a new request or the settings page, and the outcome returns
 * through onRequestPermissionsResult or onActivityResult. Sort orders come from SettingsStore at
 * startup and from the event bus afterwards.
 */
package com.fenvaro.video.ui.activity;

import android.arch.lifecycle.ViewModelProviders;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.resource2.ColorRes;
import app.resource2.DrawableRes;
import app.resource2.LayoutIds;
import app.resource2.MenuIds;
import app.resource2.PluginLoader;
import app.resource2.StringResources;
import app.resource2.ViewIds;
import app.video.player.util.SettingsStore;
import app.video.adapter.TabPagerAdapter;
import app.video.player.listener.BaseActivity;
import app.video.common.bus.LiveEventBus;
import app.video.list.FolderListFragment;
import app.video.list.VideoListFragment;

import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.lib.welnenor.widget.NoScrollViewPager;
import com.fenvaro.video.ui.widget.view.VerticalSwipeRefreshLayout;

public class VideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in initViewModel, which onCreate calls before checkPermissionAndLoad; every reload
     * path below dereferences it, so that order must hold.
     */
    public MediaViewModel viewModel;
    public VerticalSwipeRefreshLayout refreshLayout;
    public NoScrollViewPager viewPager;
    /**
     * Keeps the latest permission Snackbar so a later grant can dismiss it; null until permission
     * is first found missing.
     */
    public Snackbar snackbar;
    /**
     * Final with a constant initializer, so it can serve as the case label in
     * onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1;
    /**
     * Sent with the app-details settings intent so onActivityResult knows to re-check permission
     * on return.
     */
    public final int settingsRequestCode = 2;

    @Override
    public void setLocked(boolean lock) {
        super.setLocked(lock);
        viewPager.setScrollLocked(lock);
        refreshLayout.setEnabled(!lock);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video);

        // These window calls need Lollipop; the light navigation bar flag also needs Oreo, so
        // older versions get only the layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PluginLoader.isEnabled()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The navigation bar color is left unchanged when PluginLoader.getState() returns this
            // particular value.
            if (PluginLoader.getState() != 0xffffffb3) {
                window.setNavigationBarColor(PluginLoader.getState());
            }
        }
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        TabLayout tabLayout = findViewById(ViewIds.tab_layout);
        FrameLayout layout = findViewById(ViewIds.fl_ad);
        refreshLayout = findViewById(ViewIds.refresh_layout);
        viewPager = findViewById(ViewIds.view_pager);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(DrawableRes.ic_back_white);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        refreshLayout.setColorSchemeResources(ColorRes.colorAccent);
        refreshLayout.setOnRefreshListener(this);
        // Must run before checkPermissionAndLoad at the end of onCreate, since that path calls
        // viewModel.refresh().
        initViewModel();

        PluginLoader.attach(layout);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Pages go in video, then folder order, the same order as the tab titles below.
        adapter.addFragment(VideoListFragment.newFragment(),getString(StringResources.video));
        adapter.addFragment(new FolderListFragment(),getString(StringResources.folder));


        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addTab(tabLayout.newTab().setText(StringResources.video));
        tabLayout.addTab(tabLayout.newTab().setText(StringResources.folder));

        viewPager.setAdapter(adapter);

        // Shows the spinner at once; the refreshing observer clears it after a load, and a denial
        // clears it in onRequestPermissionsResult.
        refreshLayout.setRefreshing(true);

        checkPermissionAndLoad();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_video, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK under request code 0xff01 reloads the media with the spinner shown; any
        // other result changes nothing.
        if (requestCode == 0xff01) {
            if (resultCode == RESULT_OK) {
                refreshLayout.setRefreshing(true);
                viewModel.refresh();
            }
        } else if(requestCode==settingsRequestCode){
            if(hasStoragePermission()){
                if(snackbar!=null)snackbar.dismiss();
                refreshLayout.setRefreshing(true);
                onRefresh();
            }else{
                snackbar = Snackbar.make(refreshLayout, StringResources.no_permission, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(StringResources.ok,v -> startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package",getPackageName(),null)),settingsRequestCode)).show();
            }
        }
    }

    /**
     * Both read and write storage must be granted; missing either counts as no permission, and
     * checkPermissionAndLoad then requests both.
     */
    public boolean hasStoragePermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRefresh() {
        checkPermissionAndLoad();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode: {
                // An empty result counts as denied
                boolean allow = false;
                // Stops at the first denied entry, so allow ends true only if every result is
                // granted; granted then denied gives false.
                for (int grantResult : grantResults) {
                    allow = grantResult == PackageManager.PERMISSION_GRANTED;
                    if (!allow) break;
                }
                if (allow) {
                    if (snackbar != null)
                        snackbar.dismiss();
                    viewModel.refresh();
                } else {
                    refreshLayout.setRefreshing(false);
                    snackbar = Snackbar.make(refreshLayout, StringResources.no_permission, Snackbar.LENGTH_INDEFINITE);
                    // When both rationales can be shown, the system dialog can still appear, so OK
                    // just retries; otherwise, as after "don't ask again", permission can only be
                    // granted from the app's settings page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        snackbar.setAction(StringResources.ok, v -> onRefresh());
                    else
                        snackbar.setAction(StringResources.ok, v -> startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package",getPackageName(),null)),settingsRequestCode));
                    snackbar.show();
                }
            }
            break;
        }
    }

    /**
     * Loads at once if permitted; otherwise requests both permissions, and loading continues in
     * onRequestPermissionsResult.
     */
    public final void checkPermissionAndLoad() {
        if (hasStoragePermission())
            viewModel.refresh();
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
    }

    public final void initViewModel() {
        viewModel = ViewModelProviders.of(this, new MediaViewModel.MediaViewModelFactory(getApplication())).get(MediaViewModel.class);
        viewModel.getRefreshing().observe(this, result -> {
            // Any non-null value ends the spinner whatever it holds; a null emission leaves it
            // spinning.
            if (result != null) {
                refreshLayout.setRefreshing(false);
            }
        });
        // Both keys fall back to newest-modified-first when nothing is stored.
        String sortOrder = SettingsStore.getInstance(this).getString("video_sort", MediaStore.Video.Media.DATE_MODIFIED + " desc");
        String sort = SettingsStore.getInstance(this).getString("folder_sort", MediaStore.Video.Media.DATE_MODIFIED + " desc");
        viewModel.setSortOrder(sortOrder);
        // setFolderSortPair gets the folder order first and the video order second.
        viewModel.setFolderSortPair(sort, sortOrder);
        // Later changes arrive over the event bus under "video_sort_changed"; only the video order
        // is updated, and null messages are ignored.
        LiveEventBus.get().with("video_sort_changed", String.class).observe(this, order -> {
            if (order != null)
                viewModel.setSortOrder(order);
        });
    }
}
