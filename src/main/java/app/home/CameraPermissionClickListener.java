/*
 * Handles the buttons of a permission dialog shown over HomeActivity. Confirm checks the camera
 * and both storage permissions, then asks the system for the missing group with request code 1 or
 * 102, and those codes come back in the activity's permission result callback. Cancel closes the
 * activity only when the dialog was built with request code 1.
 */
package app.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import app.util2.DialogClickListener;

import kx.photo.editor.effect.R;
import kx.photo.editor.effect.activity.HomeActivity;

public class CameraPermissionClickListener implements DialogClickListener {
  public final HomeActivity activity;
  /**
   * Code the dialog was opened for; it is only compared against 1 on cancel.
   */
  public final int requestCode;

  public CameraPermissionClickListener(HomeActivity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override public void onDialogClick(View v) {
    switch (v.getId()) {
      case R.id.tv_sure:
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int permissionCheckStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheckStorageRead = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The full permission set is requested when either storage permission is missing;
        // otherwise only the camera is requested, with code 102.
        if (permissionCheckStorageRead != PackageManager.PERMISSION_GRANTED || permissionCheckStorage != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(activity, HomeActivity.getRequiredPermissions(), 1);
        } else {
          // When all three permissions are already granted, nothing is requested.
          if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, 102);
          }
        }
        break;

      case R.id.tv_cancel:
        // With any other request code, cancel leaves the activity open.
        if (this.requestCode == 1)
          activity.finish();
        break;
    }
  }
}
