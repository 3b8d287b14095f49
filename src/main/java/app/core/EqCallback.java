/*
 * Passes the remotely parsed EQ list to AdHelper.setEqItems as it is, without the null or empty
 * check that BannerCallback makes.
 */
package app.core;

import java.util.ArrayList;

public class EqCallback implements ParseCallback {
    public final ConfigLoader owner;

    public EqCallback(ConfigLoader configLoader) {
        owner = configLoader;
    }

    @Override
    public void onParsed(ArrayList<AdItem> adItems) {
        AdHelper.setEqItems(adItems);
    }
}
