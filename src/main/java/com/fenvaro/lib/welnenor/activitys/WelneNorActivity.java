/*
 * Hosts the gallery screen. It sends the user to PermissionActivity when storage permissions are
 * missing, applies the launch's bar-light flags to the window, and on first creation adds a
 * MainFragment that receives the launching intent. Fragments join through FragmentHost and
 * onAttachFragment: back presses are offered to every live registered BackHandler, and a reenter
 * result goes to the most recently attached live TransitionHost. When launched with exactly the
 * welnenor.intent.action.APP action, the screen also shows ads at start, resume and unhandled
 * back, and releases them on destroy. Pause and resume are reported to MobclickAgent.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.gallery.data.DataRepository;
import app.welnenor.ui.BackHandler;
import app.welnenor.ui.AlbumChildrenFragment;
import app.welnenor.ui.FragmentHost;
import app.welnenor.ui.MainFragment;
import app.welnenor.ui.TransitionHost;
import app.core.AdHelper;

import lib.media.gallery.core.R;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class WelneNorActivity extends AppCompatActivity implements FragmentHost {
    /**
     * Weak references let listeners be collected; cleared entries stay in the list and are simply
     * skipped on back press.
     */
    public final List<WeakReference<BackHandler>> backPressedListeners = new ArrayList<>();
    /**
     * Attach order matters: onActivityReenter prunes cleared entries and delivers to the last one.
     */
    public final List<WeakReference<TransitionHost>> reenterFragments = new ArrayList<>();
    public boolean isAppMode = false;
    public FragmentManager fragmentManager;
    /**
     * Fallback for isDestroyed below API 17, where the platform method is unavailable.
     */
    public boolean destroyed;
    public boolean statusLight = true;
    public boolean navigationLight = true;

    @Override
    public void registerListener(BackHandler handler) {
        synchronized (backPressedListeners) {
            backPressedListeners.add(new WeakReference<>(handler));
        }
    }

    @Override
    public void unregisterListener(BackHandler handler) {
        synchronized (backPressedListeners) {
            for (WeakReference<BackHandler> ref : backPressedListeners) {
                if (ref != null && ref.get() == handler) {
                    // Breaking right after the removal ends the loop before the iterator can throw
                    // ConcurrentModificationException; only the first match is removed.
                    backPressedListeners.remove(ref);
                    break;
                }
            }
        }
    }

    @Override
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT >= 17) {
            return super.isDestroyed();
        } else {
            return destroyed;
        }
    }

    public String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    // Hands over to the permission screen when any required permission is missing.
    public final void checkPermissions() {
        String[] requiredPermissions = getRequiredPermissions();
        List<String> missing = new ArrayList<>();
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.size() > 0) {
            // The copy keeps the launching action, data and extras for the permission screen.
            // finish() doesn't stop onCreate, which still runs to its end once.
            Intent intent = new Intent(getIntent()).setClass(this, PermissionActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        synchronized (reenterFragments) {
            // Cleared entries are collected first and removed afterwards, since removing inside
            // the for-each would throw.
            ArrayList<WeakReference<TransitionHost>> removed = new ArrayList<>();
            for (WeakReference<TransitionHost> host : reenterFragments) {
                if (host.get() == null) {
                    removed.add(host);
                }
            }
            reenterFragments.removeAll(removed);
            if (reenterFragments.size() > 0) {
                // Example: A is attached, then B; if B has been collected, A gets the result.
                reenterFragments.get(reenterFragments.size() - 1).get().onPickResult(resultCode, data);
            }
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        if (fragment instanceof TransitionHost) {
            if (fragment instanceof AlbumChildrenFragment) {
                // Only an AlbumChildrenFragment supplies the exit shared element callback, and a
                // later one replaces the earlier.
                setExitSharedElementCallback(((TransitionHost) fragment).getSharedElementCallback());
            }
            synchronized (reenterFragments) {
                reenterFragments.add(new WeakReference<>(((TransitionHost) fragment)));
            }
        }
    }

    @Override
    public void onBackPressed() {
        boolean consumed = false;
        synchronized (backPressedListeners) {
            // Every live handler is asked, even after one returns true; back counts as handled if
            // any of them did.
            for (WeakReference<BackHandler> backHandler : backPressedListeners) {
                if (backHandler != null && backHandler.get() != null) {
                    if (backHandler.get().onBackPressed()) {
                        consumed = true;
                    }
                }
            }
        }
        if (!consumed) {
            if (isAppMode) {
                // In app mode an unhandled back goes to the ad helper instead of super, so the
                // default back behaviour doesn't run here.
                AdHelper.showBackAd(this);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        destroyed = false;
        // Registered before super.onCreate and removed in onDestroy, pairing the repository with
        // this activity's lifecycle.
        DataRepository.getInstance().addLifecycle(getLifecycle());
        super.onCreate(savedInstanceState);
        checkPermissions();
        setContentView(R.layout.welnenor_activity_gallery);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Missing keys keep the true defaults; launches through WelneNor always set both.
                statusLight = extras.getBoolean("key-status-light", statusLight);
                navigationLight = extras.getBoolean("key-navigation-light", navigationLight);
            }
        }
        // Must come after the flags are read, since configureWindow uses them.
        configureWindow();

        // This is exact equality, while Launcher routes by contains, so an action that only
        // contains this string opens this screen without app mode.
        if (intent != null && "welnenor.intent.action.APP".equals(intent.getAction())) {
            isAppMode = true;
        }

        // Only on a fresh start. After recreation the fragment manager restores MainFragment,
        // fragmentManager stays null, and ad setup is skipped.
        if (savedInstanceState == null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            MainFragment fragment = new MainFragment();
            if (intent != null) {
                Bundle args = new Bundle();
                // MainFragment gets the whole launching intent, extras included, under this key.
                args.putParcelable("intent-package-action", intent);
                fragment.setArguments(args);
            }
            transaction.add(R.id.welnenor_main_fragment_container, fragment);
            // Allows the commit even if the activity's state has already been saved.
            transaction.commitAllowingStateLoss();
            if (isAppMode) {
                AdHelper.loadAppList(fragment, this, "V2/PhotoAppList.xml");
                AdHelper.init(getApplicationContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so the pre-17 isDestroyed fallback already reports true
        // during teardown.
        destroyed = true;
        super.onDestroy();
        DataRepository.getInstance().removeLifecycle(getLifecycle());
        if (isAppMode) {
            AdHelper.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAppMode && AdHelper.isResumeAdReady()) {
            AdHelper.showResumeAd(this);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isAppMode) {
            AdHelper.showStartAd(this);
        }
    }

    /**
     * Example on API 26 with both flags true: light status and light navigation bars, plus the
     * three layout flags that let content draw behind the bars. Below API 23 no light flag is
     * added, and below API 16 only the window flags are cleared.
     */
    public final void configureWindow() {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        View decorView = getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (statusLight) {
                    uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (navigationLight) {
                        uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                }
            }
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }

        decorView.setSystemUiVisibility(uiOptions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Bar colors come from resources and apply only from API 21, where
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for them.
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.welnenor_navigation_bar_color));
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.welnenor_status_bar_color));
        }
    }


}
