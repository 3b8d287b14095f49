/*
 * Static helpers that read the screen, status bar and navigation bar sizes from the display and
 * from platform dimension resources, and that set system UI visibility flags on an activity's
 * decor view. getScreenHeight builds on getNavigationBarHeight, which builds on hasNavigationBar.
 * Nothing is cached, so each call queries the system again.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class ScreenUtils {

  /**
   * Decides whether a soft navigation bar is present: from display sizes on API 17 and later, and
   * from hardware key checks on older releases.
   */
  public static boolean hasNavigationBar(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      if (wm == null) {
        return false;
      }
      // getSize gives the area apps may use and getRealSize gives the full panel, so any
      // difference on either axis counts as a bar. For example, 1080x1920 usable against 1080x2040
      // real returns true. A missing window manager returns false.
      Display display = wm.getDefaultDisplay();
      Point size = new Point();
      Point realSize = new Point();
      display.getSize(size);
      display.getRealSize(realSize);
      return realSize.x != size.x || realSize.y != size.y;
    } else {
      // Below API 17 a soft bar is assumed only when the device has neither a permanent menu key
      // nor a hardware back key.
      boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
      boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
      return !(menu || back);
    }
  }

  /**
   * Returns 0 when no bar is detected; otherwise returns the platform navigation bar dimen in
   * pixels.
   */
  public static int getNavigationBarHeight(Context context) {
    if (!hasNavigationBar(context)) {
      return 0;
    }
    Resources resources = context.getResources();
    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    return resources.getDimensionPixelSize(resourceId);
  }

  /**
   * withSoftNav adds the navigation bar height to the display metrics height. For example, 1920
   * plus a 144 px bar gives 2064; when no bar is detected the sum is unchanged.
   */
  public static int getScreenHeight(Context context, boolean withSoftNav) {
    if (withSoftNav) {
      return context.getResources().getDisplayMetrics().heightPixels
          + getNavigationBarHeight(context);
    } else {
      return context.getResources().getDisplayMetrics().heightPixels;
    }
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * Returns the status bar height in pixels. If the resource lookup finds nothing and the
   * reflection fallback fails, the result stays -1 or another non-positive value.
   */
  public static int getStatusBarHeight(Context context) {

    int statusHeight = -1;
    //  通过系统的接口获取状态栏高度
    int resourceId = context.getResources()
        .getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusHeight = context.getResources().getDimensionPixelSize(resourceId);
    }
    //  如果上面的方法获取失败了，通过反射
    if (statusHeight <= 0) {
      // The fallback reads the same dimen id from the internal R$dimen class by reflection. Any
      // exception is printed and leaves the earlier value in place.
      try {
        Class<?> clazz = Class.forName("com.android.internal.R$dimen");
        Object object = clazz.newInstance();
        int height =
            Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
        statusHeight = context.getResources().getDimensionPixelSize(height);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return statusHeight;
  }

  /**
   * With full set to true, only layout flags are applied: content is drawn behind the status and
   * navigation bars while both stay visible. With full set to false, the bars themselves are
   * hidden.
   */
  public static void setFullScreen(Activity activity, boolean full) {
    if (full) {
      activity.getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    } else {
      int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      // From KitKat on, immersive sticky lets a swipe show the hidden bars briefly before they
      // hide again. Older releases get a hidden navigation bar with a full-screen layout.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        flag = flag | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;
      } else {
        flag = flag | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      }
      activity.getWindow().getDecorView().setSystemUiVisibility(flag);
    }
  }
}
