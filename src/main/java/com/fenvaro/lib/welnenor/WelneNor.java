/*
 * Entry point for the gallery library: one-time setup plus launching its screens with options
 * carried as intent extras. initialize(Context) does its work only while a static flag is unset,
 * setting storage paths and attaching and initialising the DataRepository. Builder gathers launch
 * options with defaults, and build() copies them into a Launcher. The Launcher's start() picks the
 * target activity from the action string, packs the options into a Bundle and starts it with or
 * without a result. Nested editor intents are marked with a boolean extra that isTrustingIntent
 * reads, and an AdType-keyed map becomes string extras.
 */
package com.fenvaro.lib.welnenor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.Fragment;

import app.gallery.data.DataRepository;

import app.gallery.util.StoragePaths;

import com.fenvaro.lib.welnenor.activitys.WelneNorActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorGridEditorPickerActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorVideoEditPickerActivity;
import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;

import java.util.Map;

public class WelneNor {
    /**
     * Set only at the end of initialize(Context). The two-argument overload neither checks nor
     * sets it, so calling that overload directly repeats its work.
     */
    public static boolean initialized;

    public interface AdProvider {
        String getAdUnitId();
    }

    @RequiresPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public static void initialize(@NonNull Context context) {
        if (initialized) {
            return;
        }
        Context appContext = context.getApplicationContext();
        AdProvider provider = null;
        // The application object may itself supply ad unit IDs by implementing AdProvider;
        // otherwise a null provider is passed on.
        if (appContext instanceof AdProvider) {
            provider = (AdProvider) appContext;
        }
        initialize(appContext, provider);
        // Runs after the overload has attached the application context to the repository.
        DataRepository.getInstance().init();
        initialized = true;
    }

    public static void initialize(Context appContext, AdProvider provider) {
        StoragePaths.initStoragePaths(appContext, provider);
        DataRepository.getInstance().attach(appContext);
    }

    /**
     * Plain holder that start() reads. Built directly rather than through Builder, its fields keep
     * Java defaults: requestCode 0, which asks for a result, maxPicked 0, and both light flags
     * false.
     */
    public static class Launcher {
        public final String action;
        public final Activity activity;
        public Intent imageEditorIntent;
        public Intent videoEditorIntent;
        public Uri data;
        public AlbumItem album;
        public boolean statusLight;
        public boolean navigationLight;
        public int mediaType;
        public int maxPicked;
        public Map<AdType, String> adUnits;
        public Fragment fragment;
        public int requestCode;

        public Launcher(Activity context, String action) {
            this.activity = context;
            this.action = action;
        }

        public void setImageEditorIntent(Intent imageEditorIntent) {
            this.imageEditorIntent = imageEditorIntent;
        }

        public void setVideoEditorIntent(Intent videoEditorIntent) {
            this.videoEditorIntent = videoEditorIntent;
        }

        public void setData(Uri data) {
            this.data = data;
        }

        public void setAdUnits(Map<AdType, String> adUnits) {
            this.adUnits = adUnits;
        }

        public void setAlbum(AlbumItem album) {
            this.album = album;
        }

        public void setStatusLight(boolean statusLight) {
            this.statusLight = statusLight;
        }

        public void setNavigationLight(boolean navigationLight) {
            this.navigationLight = navigationLight;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public void setMaxPicked(int maxPicked) {
            this.maxPicked = maxPicked;
        }

        public void start() {
            Intent intent = new Intent();
            if (action != null) {
                // Matching uses contains, and the first branch that hits wins, so an action with
                // extra text before welnenor.intent.action.Detail still opens the detail screen.
                // An action that matches no branch leaves no class set, and the intent then goes
                // out with only its action.
                if (action.contains("welnenor.intent.action.APP")
                        || action.contains("welnenor.intent.action.Simple")) {
                    intent.setClass(activity, WelneNorActivity.class);
                } else if (action.contains("welnenor.intent.action.Camera2Detail")
                        || action.contains("welnenor.intent.action.Detail")) {
                    intent.setClass(activity, WelneNorDetailActivity.class);
                } else if (action.contains("welnenor.intent.action.MEDIA-PICK")
                        || action.contains("welnenor.intent.action.URI-PICK") || action.contains("welnenor.intent.action.ALBUM-PICK")) {
                    intent.setClass(activity, WelneNorPickerActivity.class);
                } else if (action.contains("welnenor.intent.action.MULTI-PICK")
                        || action.contains("welnenor.intent.action.COLLAGE")) {
                    intent.setClass(activity, WelneNorGridEditorPickerActivity.class);
                } else if (action.contains("welnenor.intent.action.VIDEO-EDIT")) {
                    intent.setClass(activity, WelneNorVideoEditPickerActivity.class);
                }
                intent.setAction(action);
            } else {
                // With a null action the main gallery screen opens and no action is set.
                intent.setClass(activity, WelneNorActivity.class);
            }
            if (data != null) {
                intent.setData(data);
            }
            Bundle bundle = new Bundle();
            if (null != album) {
                bundle.setClassLoader(AlbumItem.class.getClassLoader());
                bundle.putParcelable("args-album", album);
            }
            if (imageEditorIntent != null) {
                // Each editor intent is marked through trustIntent before nesting, so the caller's
                // own Intent object gains the extra.
                WelneNor.trustIntent(imageEditorIntent);
                bundle.putParcelable("intent-image-editor", imageEditorIntent);
            }
            if (videoEditorIntent != null) {
                WelneNor.trustIntent(videoEditorIntent);
                bundle.putParcelable("intent-video-editor", videoEditorIntent);
            }
            if (adUnits != null) {
                WelneNor.putAdUnits(bundle, adUnits);
            }
            // These four are written every time, even at 0 or false, so the started screen never
            // falls back to its own defaults for them; WelneNorActivity reads the two light flags.
            bundle.putInt("key-media-type", mediaType);
            bundle.putInt("key-max-picked", maxPicked);
            bundle.putBoolean("key-status-light", statusLight);
            bundle.putBoolean("key-navigation-light", navigationLight);
            intent.putExtras(bundle);

            // A negative request code starts without expecting a result.
            if (requestCode < 0) {
                activity.startActivity(intent);
            } else {
                // With a fragment set, the result goes to that fragment's onActivityResult rather
                // than the activity's.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        }
    }

    /**
     * Adds the marker in place to the given intent; isTrustingIntent is the matching check.
     */
    public static void trustIntent(Intent intent) {
        putTrustingExtra(intent);
    }

    /**
     * False for a null intent or one without the marker extra.
     */
    public static boolean isTrustingIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra("key-trusting-intent", false);
    }

    public static void putTrustingExtra(@NonNull Intent intent) {
        intent.putExtra("key-trusting-intent", true);
    }

    /**
     * Only some fields have setters. album, adUnits, fragment, maxPicked and the light flags are
     * set through the public fields before build().
     */
    public static class Builder {
        public final Activity activity;
        public final String action;
        public Intent imageEditorIntent;
        public Intent videoEditorIntent;
        public Uri data;
        public AlbumItem album;
        public Map<AdType, String> adUnits;
        public boolean statusLight;
        public boolean navigationLight;
        public int mediaType;
        public int maxPicked;
        public Fragment fragment;
        public int requestCode;

        public Builder(@NonNull Activity activity, String action) {
            // Defaults: requestCode -1 starts without a result, maxPicked 9, media type 0, and
            // both bars light.
            requestCode = -1;
            maxPicked = 9;
            this.activity = activity;
            this.action = action;
            mediaType = 0;
            statusLight = true;
            navigationLight = true;
        }


        public void setImageEditorIntent(Intent imageEditorIntent) {
            this.imageEditorIntent = imageEditorIntent;
        }

        public void setVideoEditorIntent(Intent videoEditorIntent) {
            this.videoEditorIntent = videoEditorIntent;
        }

        public void setData(Uri data) {
            this.data = data;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        /**
         * Null references are skipped, which leaves the Launcher's field null anyway. The
         * primitive options are always copied, so Builder defaults replace the Launcher's Java
         * defaults.
         */
        public Launcher build() {
            Launcher launcher = new Launcher(activity, action);
            if (imageEditorIntent != null) {
                launcher.setImageEditorIntent(imageEditorIntent);
            }
            if (videoEditorIntent != null) {
                launcher.setVideoEditorIntent(videoEditorIntent);
            }
            if (data != null) {
                launcher.setData(data);
            }
            if (adUnits != null) {
                launcher.setAdUnits(adUnits);
            }
            if (album != null) {
                launcher.setAlbum(album);
            }
            if (fragment != null) {
                launcher.setFragment(fragment);
            }
            launcher.setMaxPicked(maxPicked);
            launcher.setStatusLight(statusLight);
            launcher.setNavigationLight(navigationLight);
            launcher.setMediaType(mediaType);
            launcher.setRequestCode(requestCode);
            return launcher;
        }

    }

    public static void putAdUnits(Bundle args, Map<AdType, String> adUnits) {
        putAdUnitExtras(args, adUnits);
    }

    /**
     * Each entry is written under its own key, a null value included, and an empty map writes
     * nothing. Keys must be non-null, since switching on a null enum throws NullPointerException.
     */
    public static void putAdUnitExtras(@NonNull Bundle extras, @NonNull Map<AdType, String> adUnits) {
        for (Map.Entry<AdType, String> entry : adUnits.entrySet()) {
            switch (entry.getKey()) {
                case Insert:
                    extras.putString("key-ad-insert", entry.getValue());
                    break;
                case Banner:
                    extras.putString("key-ad-banner", entry.getValue());
                    break;
                case InsertHiQ:
                    extras.putString("key-ad-insert-hiq", entry.getValue());
                    break;
                case BannerHiQ:
                    extras.putString("key-ad-banner-hiq", entry.getValue());
                    break;
            }
        }
    }

    /**
     * Each constant maps to one extra key in putAdUnitExtras.
     */
    public enum AdType {
        Insert, Banner, InsertHiQ, BannerHiQ
    }
}
