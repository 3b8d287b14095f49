package app.core.setup;

import android.content.Context;

/**
 * Stand-in for the maker's ad-plugin configuration (app.core.setup.AppConfig), which is not
 * available. It only keeps the values PluginLoader.init sets; no ad is ever loaded or shown.
 */
public class AppConfig {
    public static Context context;
    public static int mode;
    public static boolean enabled;

    public static void init(Context context) {
        AppConfig.context = context.getApplicationContext();
    }

    public static void setMode(int mode) {
        AppConfig.mode = mode;
    }

    public static void setEnabled(boolean enabled) {
        AppConfig.enabled = enabled;
    }
}
