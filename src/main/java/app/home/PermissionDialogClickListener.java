/*
 * Dialog click handler that first marks the activity's dialog as no longer showing. Confirm then
 * opens this app's system settings page, and cancel finishes HomeActivity.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util2.DialogClickListener;

import kx.photo.editor.effect.R;
import kx.photo.editor.effect.activity.HomeActivity;

public class PermissionDialogClickListener implements DialogClickListener {
  public final HomeActivity activity;

  public PermissionDialogClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDialogClick(View v) {
    // The flag is cleared before the switch, so it is reset for every clicked view, including ids
    // not handled below.
    HomeActivity.setDialogShowing(activity, false);
    switch (v.getId()) {
      case R.id.tv_sure:
        Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appIntent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
        activity.startActivity(appIntent);
        break;
      case R.id.tv_cancel:
        activity.finish();
        break;
    }
  }
}
