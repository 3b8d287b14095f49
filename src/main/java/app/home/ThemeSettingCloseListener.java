/*
 * Click listener that finishes the ThemeSettingActivity it holds, whatever view was clicked.
 */
package app.home;

import android.view.View;

import kx.photo.editor.effect.activity.ThemeSettingActivity;

public class ThemeSettingCloseListener implements View.OnClickListener {
  public final ThemeSettingActivity activity;

  public ThemeSettingCloseListener(ThemeSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
