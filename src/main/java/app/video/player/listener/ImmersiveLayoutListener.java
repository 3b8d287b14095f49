/*
 * Applies edge-to-edge immersive window settings to VideoPlayActivity on the first global layout
 * pass, then unregisters itself. On API 21 and later it lays content under the system bars and
 * gives both bars the same fixed color. On API 28 and later it lets content extend into short-edge
 * display cutouts. Where VideoUtils reports support, it also calls Window.addExtraFlags through
 * reflection.
 */
package app.video.player.listener;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import app.video.player.util.VideoUtils;

import com.fenvaro.video.ui.activity.VideoPlayActivity;

public class ImmersiveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoPlayActivity activity;

    public ImmersiveLayoutListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    public void onGlobalLayout() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            // IMMERSIVE_STICKY brings the hidden bars back briefly after a swipe, and the LAYOUT_
            // flags keep the content laid out as if the bars were hidden.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(1677721600);
            window.setNavigationBarColor(1677721600);
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(attributes);
            }
            if (VideoUtils.supportsExtraFlags()) {
                try {
                    // The method is looked up by reflection because it is not in the public Window
                    // API. If it is missing, the failure is only logged.
                    Method method = Window.class.getMethod(
                            "addExtraFlags", int.class);
                    method.invoke(activity.getWindow(), 1792);
                } catch (Exception e) {
                    Log.i("Error", "addExtraFlags not found.");
                }
            }
        }
        // The listener is removed on every API level, so each registration applies these settings
        // at most once.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
