/*
 * Classifies the active network as -1 when there is none or it is not connected, 1 for Wi-Fi and 2
 * for any other type; isNetworkConnected is true for 1 or 2.
 */
package app.display;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state: below 0 none, 1 wifi, 2 any other (mobile). */
public class NetworkUtils {

    public static int networkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isNetworkConnected(Context context) {
        return networkState(context) >= 0;
    }
}
