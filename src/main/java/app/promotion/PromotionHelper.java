/*
 * Static helpers around the Google Play store app (package com.android.vending): checking whether
 * a package is installed, opening the store page of this app or of another package with a
 * referrer, and deciding whether the gift feature is offered. The Context overloads delegate to
 * the PackageManager ones, and each check logs and returns false on null or empty input instead of
 * throwing.
 */
package app.promotion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.core.AdHelper;

public class PromotionHelper {

    public static final String TAG = "Promotion";

    public static boolean isGooglePlayInstalled(PackageManager packageManager) {
        if (packageManager != null) {
            return isPackageInstalled(packageManager, "com.android.vending");
        } else {
            Log.e(TAG, "PackageManager is null");
            return false;
        }
    }

    public static boolean isGooglePlayInstalled(Context context) {
        if (context != null) {
            return isPackageInstalled(context, "com.android.vending");
        } else {
            Log.e(TAG, "Context is null");
            return false;
        }
    }

    /**
     * Uses the application context's package manager, so any kind of Context gives the same
     * answer.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            return isPackageInstalled(context.getApplicationContext().getPackageManager(), packageName);
        } else {
            Log.e(TAG, "Context is null or package name is empty");
            return false;
        }
    }

    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        if (packageManager != null && !TextUtils.isEmpty(packageName)) {
            try {
                // For a package that is not installed, getPackageInfo throws
                // NameNotFoundException, which is reported as false.
                if (packageManager.getPackageInfo(packageName, 0) != null) {
                    return true;
                } else {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Log.e(TAG, "PackageManager is null or package name is empty");
            return false;
        }
    }

    public static void openGooglePlay(Context context) {
        if (!isGooglePlayInstalled(context)) {
            Log.e(TAG, "Google Play not installed");
            return;
        }
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        try {
            // Starts from Play's launch intent so that the store app itself handles the view
            // request; a null intent is only logged.
            Intent intent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.android.vending");
            if (intent != null) {
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                context.startActivity(intent);
            } else {
                Log.e(TAG, "get google play intent null");
            }
        } catch (Exception e) {
            // On failure, falls back to a plain VIEW intent for the same market URI, which
            // whatever app handles that scheme may open.
            Log.i(TAG, "Intent application details error, now intent to google play");
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
    }

    public static boolean openGooglePlayWithReferrer(Context context, String packageName, String referrer) {
        if (!isGooglePlayInstalled(context)) {
            Log.e(TAG, "Google Play not installed");
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "package name is empty or null");
            return false;
        }
        try {
            // The referrer value is URL-encoded: referrer "menu" with app version V gives
            // utm_source%3Dmenu_V%26utm_medium%3Dclick_download, which decodes to
            // utm_source=menu_V&utm_medium=click_download.
            Uri uri = Uri.parse(("market://details?id=" + packageName) + "&referrer=utm_source%3D" + referrer +
                    "_" + AdHelper.getAppVersion() + "%26utm_medium%3Dclick_download");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // setPackage limits the intent to the Play app; any failure to start it makes the
            // method return false.
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /** The gift badge and list are offered while the store is installed and ads are not removed. */
    public static boolean isGiftEnabled(Context context) {
        return isGooglePlayInstalled(context) && !AdHelper.isGiftHidden();
    }
}
