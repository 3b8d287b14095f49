/*
 * Sets up AppConfig and can create a Plugin by reflection, keeping it in a static field so that
 * attach and stop reach the same instance. attach and stop do nothing until init has stored a
 * non-null plugin.
 */
package app.resource2;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.core.setup.AppConfig;

import java.lang.reflect.Constructor;

public class PluginLoader {

    public static Plugin plugin = null;
    public static int state = -77;
    public static boolean enabled = false;


    /**
     * AppConfig is set up before loading, so any plugin constructor runs after init, setMode(0)
     * and setEnabled(true). A null or empty className leaves plugin unchanged.
     */
    public static void init(Context context, String className) {

        AppConfig.init(context);
        AppConfig.setMode(0);
        AppConfig.setEnabled(true);

        if (!TextUtils.isEmpty(className) ) {
            plugin = loadPlugin(className);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void stop() {
        if (plugin != null) {
            plugin.release();
        }
    }

    public static int getState() {
        return state;
    }


    // Instantiates the named class through its public no-arg constructor; null unless it is a Plugin.
    public static Plugin loadPlugin(String className) {
        Object object = null;
        try {
            Class cls = Class.forName(className);
            if (null != cls) {
                Constructor constructor = cls.getConstructor();
                if (null != constructor) {
                    // An unknown class, a missing public no-arg constructor or a constructor that
                    // throws all end in the catch below and yield null.
                    object = constructor.newInstance();
                }
                if (null != object && object instanceof Plugin) {
                    return (Plugin) object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void attach(ViewGroup root) {
        if (plugin != null) {
            plugin.attachTo(root);
        }
    }

    /**
     * Subclasses need a public no-arg constructor to be created by loadPlugin.
     */
    public abstract static class Plugin {
        public abstract void attachTo(ViewGroup root);

        public abstract void release();
    }
}
