/*
 * Loads ad configuration in two stages on whatever thread runs it. First, unless AdHelper reports
 * the local config as already loaded, it parses gift.xml, dialog.xml and EQ.xml from dir with
 * XmlParser in modes 1, 0 and 2, and stores the lists in AdHelper. Then it starts three AsyncTasks
 * that fetch the remote music, dialog and EQ XML from AdHelper.baseUrl. The dialog and EQ results
 * come back through BannerCallback and EqCallback, which write them into AdHelper again.
 */
package app.core;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import net.fenvaro.android.xmlparser.DialogXmlParseTask;
import net.fenvaro.android.xmlparser.NetMusicXmlParseTask;

public final class ConfigLoader implements Runnable {
    public final String dir;
    public final PackageManager packageManager;

    public ConfigLoader(String dir, PackageManager packageManager) {
        this.dir = dir;
        this.packageManager = packageManager;
    }


    @Override
    public void run() {
        // Parse local XML config files first
        if (!AdHelper.localConfigLoaded) {
            // All three files share one try block, so a missing or unreadable file stops the local
            // parses that follow it. The exception is only printed, and the remote fetch below
            // still runs.
            try {
                File configFile = new File(dir + "/gift.xml");
                FileInputStream giftStream = new FileInputStream(configFile);
                try {
                    AdHelper.setGiftItems(new XmlParser(packageManager, 1)
                            .parse(giftStream));
                } finally {
                    // Closing in finally releases the stream even when parsing throws, before the
                    // exception reaches the outer catch.
                    giftStream.close();
                }

                configFile = new File(dir + "/dialog.xml");
                FileInputStream dialogStream = new FileInputStream(configFile);
                try {
                    AdHelper.setDialogItems(new XmlParser(packageManager, 0)
                            .parse(dialogStream));
                } finally {
                    dialogStream.close();
                }

                configFile = new File(dir + "/EQ.xml");
                FileInputStream eqStream = new FileInputStream(configFile);
                try {
                    AdHelper.setEqItems(new XmlParser(packageManager, 2)
                            .parse(eqStream));
                } finally {
                    eqStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Start background tasks to fetch remote ad configs
        NetMusicXmlParseTask netTask = new NetMusicXmlParseTask(
                packageManager, dir, AdHelper.cachePath, AdHelper.getNetMusicListener());
        // The dialog and EQ tasks get the same local file name and parser mode (0 or 2) that the
        // local parse above uses for those files.
        DialogXmlParseTask dialogTask = new DialogXmlParseTask(packageManager,
                dir, AdHelper.cachePath, "/dialog.xml", 0,
                new BannerCallback(this));
        DialogXmlParseTask eqTask = new DialogXmlParseTask(packageManager, dir,
                AdHelper.cachePath, "/EQ.xml", 2,
                new EqCallback(this));


        // executeOnExecutor is available from API 11. With the thread pool the three fetches can
        // run in parallel instead of queuing on the default serial executor. Older releases fall
        // back to execute.
        if (Build.VERSION.SDK_INT >= 11) {
            netTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[]{AdHelper.baseUrl + AdHelper.netMusicXmlName});
            dialogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[]{AdHelper.baseUrl + "V2/DialogApp.xml"});
            eqTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[]{AdHelper.baseUrl + "V2/EQ.xml"});
        } else {
            netTask.execute(new String[]{AdHelper.baseUrl + AdHelper.netMusicXmlName});
            dialogTask.execute(new String[]{AdHelper.baseUrl + "V2/DialogApp.xml"});
            eqTask.execute(new String[]{AdHelper.baseUrl + "V2/EQ.xml"});
        }

    }
}
