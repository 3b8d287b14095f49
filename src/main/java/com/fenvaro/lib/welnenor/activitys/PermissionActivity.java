/*
 * Makes sure the app holds storage read and write permission, then forwards the launching intent
 * to a gallery screen. onCreate asks for any permission not yet granted, using request code 1.
 * onRequestPermissionsResult then finishes, shows a denied dialog, asks again, or initializes
 * WelneNor, starts the target and finishes. The dialog's buttons are handled by listener classes
 * that receive this activity. The waitingForSettings flag links openAppSettings to onResume, so
 * returning from the system settings screen re-runs the check.
 */
package com.fenvaro.lib.welnenor.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import app.gallery.listeners.PermissionCancelListener;
import app.gallery.listeners.PermissionRetryListener;
import app.welnenor.core.GalleryStrings;

import com.fenvaro.lib.welnenor.WelneNor;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {
    /**
     * True only between openAppSettings and the next onResume; while it is set, a check that finds
     * everything granted also calls WelneNor.initialize.
     */
    public boolean waitingForSettings;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset before the first check, so when both permissions are already held the target is
        // launched without WelneNor.initialize.
        waitingForSettings = false;
        requestMissingPermissions();
    }

    public String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    public final void requestMissingPermissions() {
        String[] permissions = getRequiredPermissions();

        List<String> missPermissions = new ArrayList<>();

        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                missPermissions.add(per);
            }
        }

        // When nothing is requested, no system prompt appears and the activity forwards and
        // finishes at once; otherwise the answer arrives in onRequestPermissionsResult under code
        // 1.
        if (missPermissions.size() > 0) {
            String[] param = new String[missPermissions.size()];
            missPermissions.toArray(param);
            ActivityCompat.requestPermissions(
                    this,
                    param, 1);
        } else {
            if (waitingForSettings) {
                WelneNor.initialize(getApplicationContext());
            }
            launchTargetActivity();
            finish();
        }
    }

    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // No result handler exists here for code 2; the return is noticed in onResume because the
        // flag set next is still true then.
        startActivityForResult(intent, 2);
        waitingForSettings = true;
    }

    public final void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(GalleryStrings.welnenor_hint_for_permission_grant);
        builder.setCancelable(false);
        builder.setNegativeButton(GalleryStrings.cancel, new PermissionCancelListener(this));
        builder.setPositiveButton(GalleryStrings.ok, new PermissionRetryListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                List<String> rejectPermissions = new ArrayList<>();
                List<String> onlyDenied = new ArrayList<>();
                // Each denied permission is sorted by whether the platform would show a rationale
                // for it: with one it goes to rejectPermissions, without one to onlyDenied.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            rejectPermissions.add(permissions[i]);
                        } else {
                            onlyDenied.add(permissions[i]);
                        }
                    }
                }
                if (grantResults.length == 0) {
                    // An interrupted request delivers no results and counts as a cancellation.
                    finish();
                } else if (onlyDenied.size() > 0) {
                    // Denials without a rationale take priority: READ denied with a rationale plus
                    // WRITE denied without one leads to the dialog, not to a new request.
                    showPermissionDeniedDialog();
                } else if (rejectPermissions.size() > 0) {
                    // Only rationale denials remain, so the system prompt is shown again and its
                    // answer returns through this method.
                    requestMissingPermissions();
                } else {
                    WelneNor.initialize(getApplicationContext());
                    launchTargetActivity();
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-check permissions after returning from the app settings screen
        if (waitingForSettings) {
            // Called while the flag is still true so a fully granted check also initializes
            // WelneNor; clearing it afterwards stops later resumes, such as after the system
            // prompt closes, from re-checking.
            requestMissingPermissions();
            waitingForSettings = false;
        }
    }

    public final void launchTargetActivity() {
        overridePendingTransition(0, 0);
        Intent origin = getIntent();
        // With no intent, or an action matched by neither branch, nothing is started, yet both
        // callers still finish this activity.
        if (null != origin) {
            if (Intent.ACTION_VIEW.equals(origin.getAction()) || Intent.ACTION_QUICK_VIEW.equals(origin.getAction())) {
                // View and quick-view intents are reused with their data and extras, only
                // retargeted to WelneNorDetailActivity.
                origin.setClass(this, WelneNorDetailActivity.class);
                startActivity(origin);
            } else if ("welnenor.intent.action.APP".equals(origin.getAction())
                    || "welnenor.intent.action.Simple".equals(origin.getAction())) {
                // The gallery's two launch actions: it opens in the mode that was asked for.
                Bundle bundle = origin.getExtras();
                Intent intent = new Intent(this, WelneNorActivity.class);
                intent.setAction(origin.getAction());
                if (null != bundle)
                    intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
