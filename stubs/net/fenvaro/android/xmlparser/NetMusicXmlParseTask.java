// Stand-in for the maker's ad and promotion kit's NetMusicXmlParseTask (the kit can't be had): written from its callers in this app.
package net.fenvaro.android.xmlparser;

import android.content.pm.PackageManager;

import java.util.ArrayList;

import app.core.AdItem;
import app.core.ParseCallback;

/**
 * Fetches the app list (gifts), keeps it as dir/gift.xml and hands it to the listener's
 * onItemsLoaded.
 */
public class NetMusicXmlParseTask extends DialogXmlParseTask {

    public NetMusicXmlParseTask(PackageManager packageManager, String dir, String cachePath, ParseCallback listener) {
        super(packageManager, dir, cachePath, "/gift.xml", 1, listener);
    }

    @Override
    public void deliver(ArrayList<AdItem> items) {
        callback.onItemsLoaded(items);
    }
}
