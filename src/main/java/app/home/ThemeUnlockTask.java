/*
 * Reward callback that unlocks a theme. It applies the theme, saves it in app storage with its own
 * id as the key, and logs an analytics event for theme ids 3 to 6.
 */
package app.home;

import com.umeng.analytics.MobclickAgent;

import app.core.RewardListener;

import kx.photo.editor.effect.PhotoEditorApp;
import kx.photo.editor.effect.activity.ThemeSettingActivity;

public class ThemeUnlockTask extends RewardListener {
  public final ThemeSettingActivity activity;
  public final int themeId;

  public ThemeUnlockTask(ThemeSettingActivity activity, int themeId) {
    this.activity = activity;
    this.themeId = themeId;
  }

  @Override
  public void onRewarded() {
    activity.applyTheme(themeId);
    // Example: theme 4 is saved under key "4" with value 4.
    PhotoEditorApp.getInstance().saveInt(String.valueOf(themeId), themeId);
    // Other ids are applied and saved but send no event.
    switch (themeId) {
      case 3:
        MobclickAgent.onEvent(activity, "theme1_unlock");
        break;
      case 4:
        MobclickAgent.onEvent(activity, "theme2_unlock");
        break;
      case 5:
        MobclickAgent.onEvent(activity, "theme3_unlock");
        break;
      case 6:
        MobclickAgent.onEvent(activity, "theme4_unlock");
        break;
    }
  }
}
