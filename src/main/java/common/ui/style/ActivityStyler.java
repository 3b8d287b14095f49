package common.ui.style;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the activity's content under a see-through status bar, darkened with a black of the given
 * alpha (0 clear, 255 opaque).
 */
public final class ActivityStyler {
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    public static void applyDefaultStyle(Activity activity) {
        applyStyle(activity, DEFAULT_STATUS_BAR_ALPHA, null);
    }

    /**
     * @param offsetView a view moved down by the status bar's height so it is not covered, or null
     */
    public static void applyStyle(Activity activity, int statusBarAlpha, View offsetView) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        if (offsetView != null && offsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) offsetView.getLayoutParams();
            params.topMargin += height;
            offsetView.setLayoutParams(params);
        }
    }
}
