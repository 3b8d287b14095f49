/*
 * Reads and writes single values in one private preferences file. The Java type of the given value
 * decides which typed getter or setter is used.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Storage of SharedPreference
 */
public class SharedPrefsHelper {

    public static Object getSharedValue(Context context, String key, Object defValue) {
        Object obj = null;
        // The default picks the branch, so it must be non-null. A type other than String, Integer,
        // Boolean, Float or Long returns null.
        String type = defValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences("music_share_date",
                Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            obj = sharedPreferences.getString(key, (String) defValue);
        } else if ("Integer".equals(type)) {
            // A value stored under this key with a different type makes the typed getter throw,
            // rather than return the default.
            obj = sharedPreferences.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            obj = sharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if ("Float".equals(type)) {
            obj = sharedPreferences.getFloat(key, (Float) defValue);
        } else if ("Long".equals(type)) {
            obj = sharedPreferences.getLong(key, (Long) defValue);
        }
        return obj;
    }

    public static void putSharedValue(Context context, String key, Object defValue) {
        // An unsupported type writes nothing, but the empty edit is still applied.
        String type = defValue.getClass().getSimpleName();
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(
                "music_share_date", Context.MODE_PRIVATE).edit();
        if ("String".equals(type)) {
            sharedPreferences.putString(key, (String) defValue);
        } else if ("Integer".equals(type)) {
            sharedPreferences.putInt(key, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            sharedPreferences.putBoolean(key, (Boolean) defValue);
        } else if ("Float".equals(type)) {
            sharedPreferences.putFloat(key, (Float) defValue);
        } else if ("Long".equals(type)) {
            sharedPreferences.putLong(key, (Long) defValue);
        }
        // apply returns at once and writes to disk in the background. The in-memory value is
        // visible immediately.
        sharedPreferences.apply();
    }
}
