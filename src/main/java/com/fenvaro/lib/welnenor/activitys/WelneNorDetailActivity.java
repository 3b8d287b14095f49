/*
 * Hosts the media detail screen. onCreate reads the light status and navigation bar choices from
 * the intent's "args" bundle or, failing that, from its top-level extras, and applies them to the
 * window. On a first creation it then either starts loading one media item by URI through
 * MediaStoreViewModel, whose result goes to an observer, or puts DetailFragment into the container
 * with the args bundle. Fragments register themselves through onAttachFragment as the transition
 * host and the key listener, and key events are offered to that listener before default handling.
 * The lifecycle is added to DataRepository in onCreate and removed in onDestroy.
 */
package com.fenvaro.lib.welnenor.activitys;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.gallery.data.DataRepository;
import app.gallery.listeners.DetailActionObserver;
import app.gallery.listeners.DetailOpenObserver;
import app.welnenor.core.WelneNorColors;
import app.welnenor.core.WelneNorIds;
import app.welnenor.core.WelneNorLayouts;
import app.welnenor.ui.DetailFragment;
import app.welnenor.ui.TransitionHost;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.viewmodels.MediaStoreViewModel;

import promotion.ads.AdManager;

import java.util.ArrayList;
import java.util.List;

public class WelneNorDetailActivity extends AppCompatActivity {
    /**
     * Set in onAttachFragment when an attached fragment implements TransitionHost, and replaced by
     * any later one; null until then, which onBackPressed checks.
     */
    public TransitionHost detailFragment;
    /**
     * Defaults to true and is overwritten from the intent in onCreate; applyWindowFlags reads it
     * only on API 23 and above.
     */
    public boolean statusLight = true;
    /**
     * Read by applyWindowFlags only on API 26 (O) and above.
     */
    public boolean navigationLight = true;
    /**
     * The last attached fragment that implements KeyEventListener. While it is null, key events go
     * straight to the default handling.
     */
    public KeyEventListener keyListener;

    /**
     * Each method returns true when it consumed the event, which makes the activity report the
     * event as handled.
     */
    public interface KeyEventListener {
        boolean onKeyDown(int keyCode, KeyEvent e);
        boolean onKeyUp(int keyCode, KeyEvent e);
    }

    /**
     * Collects every permission from getPermissions that is not granted and, if at least one is
     * denied, starts PermissionActivity. This activity is not finished, so onCreate carries on,
     * and since only onCreate calls this, a later grant or denial is not checked again on resume.
     */
    public final void checkPermissions(){
        String[] permissions = getPermissions();
        List<String> deniedPermissions = new ArrayList<>();
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(s);
            }
        }
        if (deniedPermissions.size() > 0) {
            Intent intent = new Intent(this, PermissionActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        // Registers the fragment's shared element callback for the enter transition as soon as the
        // fragment attaches.
        if(fragment instanceof TransitionHost){
            detailFragment = (TransitionHost) fragment;
            setEnterSharedElementCallback(detailFragment.getSharedElementCallback());
        }

        if(fragment instanceof KeyEventListener){
            keyListener = (KeyEventListener) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // Hands this activity to the fragment before the default back handling, which may pop a
        // fragment or finish the activity.
        if (detailFragment != null) detailFragment.setHostActivity(this);
        super.onBackPressed();

        // Runs after the default handling, so the interstitial is requested even when back
        // finishes the activity.
        AdManager.getInstance().showInterstitial();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and removed only after super.onDestroy, so the
        // repository sees the whole lifecycle.
        DataRepository.getInstance().addLifecycle(this.getLifecycle());
        // Set before super.onCreate restores state, so Parcelables of AlbumItem's class in the
        // saved bundle unmarshal with the right class loader.
        if(savedInstanceState != null) savedInstanceState.setClassLoader(AlbumItem.class.getClassLoader());
        super.onCreate(savedInstanceState);
        setContentView(WelneNorLayouts.welnenor_activity_details);
        checkPermissions();

        // Only a first creation handles the intent's action; on re-creation the FragmentManager
        // restores the fragment and only the bar flags are read again.
        if(savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                boolean needLoadMedia = true;
                String action = intent.getAction();
                // The "args" bundle wins over top-level extras. A missing key keeps the field's
                // default of true.
                Bundle args = intent.getBundleExtra("args");
                if(args != null){
                    statusLight = args.getBoolean("key-status-light", statusLight);
                    navigationLight = args.getBoolean("key-navigation-light", navigationLight);
                }else{
                    Bundle extras = intent.getExtras();
                    if(extras != null){
                        statusLight = extras.getBoolean("key-status-light", statusLight);
                        navigationLight = extras.getBoolean("key-navigation-light", navigationLight);
                    }
                }

                applyWindowFlags();

                // A substring match, tested before the Detail branch. With a data URI the item is
                // loaded and DetailOpenObserver gets the original intent; without one the intent
                // is passed to the fragment under "intent-package-action" with detail action 1.
                if(action != null && action.contains("welnenor.intent.action.Camera2Detail")) {
                    Uri mediaUri = intent.getData();
                    if (mediaUri != null) {
                        needLoadMedia = false;
                        MediaStoreViewModel mediaStoreViewModel = ViewModelProviders.of(this).get(MediaStoreViewModel.class);
                        mediaStoreViewModel.loadMediaItem(getContentResolver(), mediaUri).observe(this, new DetailOpenObserver(this, intent));
                    } else {
                        // args is null when the intent had no "args" bundle, so a new one is made
                        // and the fragment still receives the action.
                        if(args == null) args = new Bundle();
                        args.putParcelable("intent-package-action", intent);
                        args.putInt("args-detail-action", 1);
                    }
                } else if ("android.intent.action.VIEW".equals(action) || "android.intent.action.QUICK_VIEW".equals(action) ||
                        (action != null && action.contains("welnenor.intent.action.Detail"))) {
                    // Reached for VIEW, QUICK_VIEW, or any action containing
                    // "welnenor.intent.action.Detail". A URI starts a load observed by
                    // DetailActionObserver; without a URI the fragment gets detail action 7.
                    Uri mediaUri = intent.getData();
                    if (mediaUri != null) {
                        needLoadMedia = false;
                        MediaStoreViewModel mediaStoreViewModel = ViewModelProviders.of(this).get(MediaStoreViewModel.class);
                        mediaStoreViewModel.loadMediaItem(getContentResolver(), mediaUri).observe(this, new DetailActionObserver(this));
                    } else {
                        if(args == null) args = new Bundle();
                        args.putInt("args-detail-action", 7);
                    }
                }
                // False only when a URI load was started; the fragment is then not shown here and
                // the observer receives the loaded result. For any other action, args is passed as
                // it stands and may be null.
                if(needLoadMedia)
                    showDetailFragment(args);
            }
        } else {
            // Re-creation uses the same source order as a first creation: the "args" bundle if
            // present, else the top-level extras.
            Intent intent = getIntent();
            if (intent != null) {
                Bundle flagArgs = intent.getBundleExtra("args");
                if(flagArgs == null) flagArgs = intent.getExtras();
                if(flagArgs != null){
                    statusLight = flagArgs.getBoolean("key-status-light", statusLight);
                    navigationLight = flagArgs.getBoolean("key-navigation-light", navigationLight);
                }
                applyWindowFlags();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataRepository.getInstance().removeLifecycle(this.getLifecycle());
    }

    /**
     * Returns true when the listener consumed the key, otherwise the default result; onKeyUp
     * follows the same rule.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyListener != null && keyListener.onKeyDown(keyCode, event)){

        }else{
            return super.onKeyDown(keyCode, event);

        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyListener != null && keyListener.onKeyUp(keyCode, event)){

        }else{
            return super.onKeyUp(keyCode, event);

        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Public and not final, so a subclass may change the list that the final checkPermissions
     * tests.
     */
    public String[] getPermissions(){
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * Only adds bits to the current decor visibility and never clears them. A light flag set by an
     * earlier call therefore stays set even if statusLight or navigationLight has since become
     * false.
     */
    public final void applyWindowFlags(){
        Window wind = getWindow();
        // Only this activity sets a soft input mode: the window pans rather than resizes when a
        // keyboard opens.
        wind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        wind.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wind.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Starts from the current visibility so bits set earlier are kept.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if(Build.VERSION.SDK_INT >= 16) {
            if(Build.VERSION.SDK_INT >= 23) {
                if(statusLight) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // M
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    if(navigationLight) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            // These layout flags let the content extend under the status and navigation bars,
            // while the stable flag keeps insets fixed when bars show or hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            // On API 28 and above the content may also extend into a display cutout on the short
            // edges.
            if(Build.VERSION.SDK_INT >= 28){
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }
       getWindow().getDecorView().setSystemUiVisibility(flags);
        // On API 21 and above the window must draw the bar backgrounds for the status and
        // navigation bar colors from resources to take effect.
        if(Build.VERSION.SDK_INT >= 21) {
            wind.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            wind.setNavigationBarColor(ContextCompat.getColor(this, WelneNorColors.welnenor_navigation_bar_color));
            wind.setStatusBarColor(ContextCompat.getColor(this, WelneNorColors.welnenor_status_bar_color));
        }

    }

    /**
     * Replaces whatever is in the container, so only one detail fragment is shown. With null args
     * the fragment keeps no arguments; commitAllowingStateLoss does not throw if state was already
     * saved.
     */
    public final void showDetailFragment(Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = DetailFragment.newInstance();

        if(args != null) fragment.setArguments(args);
        ft.replace(WelneNorIds.welnenor_details_fragment_container, fragment);
        ft.commitAllowingStateLoss();
    }
}
