/*
 * Caches one SharedPreferences instance for the private "SpUtil" file and writes int values to it.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

  public static SharedPreferences prefs;

  public static SharedPreferences getPrefs(Context context) {
    // The first context passed opens the file; later calls reuse the cached instance and ignore
    // their context.
    if (prefs == null) {
      prefs = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
    }
    return prefs;
  }

  public static void putInt(Context context, String key, int value) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putInt(key, value);
    // commit writes synchronously before returning.
    editor.commit();
  }
}
