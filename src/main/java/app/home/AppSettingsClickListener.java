/*
 * Dialog click handler that opens the system app-details settings page for this app when the
 * confirm button is pressed; any other button does nothing.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util2.DialogClickListener;

import kx.photo.editor.effect.R;
import kx.photo.editor.effect.activity.HomeActivity;

public class AppSettingsClickListener implements DialogClickListener {
  public final HomeActivity activity;

  public AppSettingsClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public void onDialogClick(View v) {
    switch (v.getId()) {
      case R.id.tv_sure:
        // Open this app's system settings page
        Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from this app's package name tells the settings screen which app
        // to show.
        appIntent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
        activity.startActivity(appIntent);
        break;
    }
  }

}
