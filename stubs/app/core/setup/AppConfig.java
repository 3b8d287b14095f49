package app.core.setup;

import android.content.Context;

/**
 * Stand-in for the maker's ad-plugin kit configuration (app.core.setup.AppConfig), which is not
 * available. Called members only; it configures nothing, so no ad plugin ever runs.
 */
public class AppConfig {
    public static void init(Context context) {
    }

    public static void setMode(int mode) {
    }

    public static void setEnabled(boolean enabled) {
    }
}
