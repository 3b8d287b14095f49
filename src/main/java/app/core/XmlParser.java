package app.core;

import android.content.pm.PackageManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

import app.promotion.PromotionHelper;

/**
 * Reads a promotion config: one {@code <app package=".." title=".." icon=".." banner=".."
 * banner2=".." image=".."/>} element per promoted app. Apps already installed are left out of the
 * app lists (type 0 start-up dialog, 1 gifts); the EQ list (type 2) keeps them.
 */
public class XmlParser {
    public final PackageManager packageManager;
    public final int type;

    public XmlParser(PackageManager packageManager, int type) {
        this.packageManager = packageManager;
        this.type = type;
    }

    public ArrayList<AdItem> parse(InputStream in) throws Exception {
        ArrayList<AdItem> items = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG || !"app".equals(parser.getName())) {
                continue;
            }
            AdItem item = new AdItem();
            item.packageName = parser.getAttributeValue(null, "package");
            item.title = parser.getAttributeValue(null, "title");
            item.iconUrl = parser.getAttributeValue(null, "icon");
            item.bannerUrl = parser.getAttributeValue(null, "banner");
            item.bannerUrl2 = parser.getAttributeValue(null, "banner2");
            item.imageUrl = parser.getAttributeValue(null, "image");
            item.imagePath = item.packageName + ".image";
            if (type != 2 && PromotionHelper.isPackageInstalled(packageManager, item.packageName)) {
                continue;
            }
            items.add(item);
        }
        return items;
    }
}
