// Stand-in for the maker's ad and promotion kit's DialogXmlParseTask (the kit can't be had): written from its callers in this app.
package net.fenvaro.android.xmlparser;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import app.core.AdItem;
import app.core.ParseCallback;
import app.core.XmlParser;

/**
 * Fetches a promotion config, keeps a copy as dir + fileName for the next start, reads it, and
 * hands the list to the callback on the main thread (nothing when the fetch fails).
 */
public class DialogXmlParseTask extends AsyncTask<String, Void, ArrayList<AdItem>> {
    public final PackageManager packageManager;
    public final String dir;
    public final String cachePath;
    public final String fileName;
    public final int type;
    public final ParseCallback callback;

    public DialogXmlParseTask(PackageManager packageManager, String dir, String cachePath, String fileName, int type,
                              ParseCallback callback) {
        this.packageManager = packageManager;
        this.dir = dir;
        this.cachePath = cachePath;
        this.fileName = fileName;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected ArrayList<AdItem> doInBackground(String... urls) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = new URL(urls[0]).openStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            new File(dir).mkdirs();
            try (FileOutputStream out = new FileOutputStream(dir + fileName)) {
                out.write(bytes.toByteArray());
            }
            return new XmlParser(packageManager, type).parse(new ByteArrayInputStream(bytes.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<AdItem> items) {
        if (items != null && callback != null) {
            deliver(items);
        }
    }

    public void deliver(ArrayList<AdItem> items) {
        callback.onParsed(items);
    }
}
