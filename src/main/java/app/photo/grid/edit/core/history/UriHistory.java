package app.photo.grid.edit.core.history;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the URIs of images that came back from an external editor.
 */
public class UriHistory {

    public static void remember(String uri, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("uri_history", Context.MODE_PRIVATE);
        Set<String> uris = new HashSet<>(prefs.getStringSet("uris", new HashSet<String>()));
        uris.add(uri);
        prefs.edit().putStringSet("uris", uris).apply();
    }
}
