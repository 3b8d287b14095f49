/*
 * When an item in a list of promoted apps is tapped, this listener records the tap, opens that
 * app's store page and reports the tap to analytics. It gets the package name from the adapter's
 * item at the tapped position. It saves that name in the promotion preferences and builds a market
 * URI with a percent-encoded referrer. It then asks the store app to view that URI and refreshes
 * the adapter. Analytics gets two events: one for the package and one for the running total.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.umeng.analytics.MobclickAgent;

/**
 * Opens the store page of the clicked promoted app and remembers it as clicked.
 */
public final class AppPromoItemClickListener implements AdapterView.OnItemClickListener {

    public final BaseAdapter adapter;
    public final boolean useVariant;
    public final Activity activity;

    public AppPromoItemClickListener(BaseAdapter adapter, boolean useVariant, Activity activity) {
        this.adapter = adapter;
        this.useVariant = useVariant;
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> anAdapter, View view, int index, long anId) {
        // Both key and value are the package name. commit writes synchronously, so the entry is
        // stored before the adapter refresh below redraws the list.
        SharedPreferences.Editor pref = AdHelper.getPromotionPrefs().edit();
        String packageName = ((AdItem) adapter.getItem(index)).getPackageName();

        pref.putString(packageName, packageName);
        pref.commit();

        String marketPart = "market://details?id=" + packageName;

        try {
            String url;

            // The only difference between the two referrers is the extra "_v1_" segment, chosen by
            // the constructor flag. "%3D" and "%26" are the encoded '=' and '&', so they stay
            // inside the referrer parameter.
            if (useVariant) {
                url = marketPart + "&referrer=utm_source%3Dexamplesoft_Promotion_v1_" + AdHelper.getSourceTag() + "%26utm_medium%3Dclick_download";
            } else {
                url = marketPart + "&referrer=utm_source%3Dexamplesoft_Promotion_" + AdHelper.getSourceTag() + "%26utm_medium%3Dclick_download";
            }

            Uri uri = Uri.parse(url);

            PackageManager pm = activity.getPackageManager();
            // The launch intent of the store package is used and turned into a VIEW of the market
            // URI. Any exception while building or starting it is caught, so the record, the
            // refresh and the events still happen.
            Intent activityToLaunch = pm.getLaunchIntentForPackage("com.android.vending");

            activityToLaunch.setAction(Intent.ACTION_VIEW);
            activityToLaunch.setData(uri);

            activity.startActivity(activityToLaunch);
        } catch (Exception e) {
            // intentionally swallowed
        }

        adapter.notifyDataSetChanged();

        // UMeng-friendly event name: '.' -> '_'
        String eventName = packageName.replace('.', '_');
        MobclickAgent.onEvent(activity, eventName);
        // Sent on every click regardless of package, so it counts all promotion clicks.
        MobclickAgent.onEvent(activity, "total");
    }
}
