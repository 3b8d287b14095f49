/*
 * Receives the parsed dialog ad list and stores it in AdHelper. It then takes the entry at
 * AdHelper's current dialog index and starts caching its icon and up to two banner images. A null
 * or empty list does nothing at all.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.AsyncImageLoader;

public class BannerCallback implements ParseCallback {
    public final ConfigLoader owner;

    public BannerCallback(ConfigLoader configLoader) {
        owner = configLoader;
    }

    @Override
    public void onParsed(ArrayList<AdItem> dialogItems) {
        if (dialogItems != null && !dialogItems.isEmpty()) {
            // Cache the icon and banner images of the selected dialog item
            AdHelper.setDialogItems(dialogItems);
            AdItem firstAd = dialogItems.get(AdHelper.getDialogItemIndex());
            // A package name is required because it names the cache files; each image is loaded
            // only when its URL is non-empty.
            if (firstAd != null && !TextUtils.isEmpty(firstAd.getPackageName())) {
                if (!TextUtils.isEmpty(firstAd.getIconUrl())) {
                    // Cache files sit under AdHelper.cachePath and are keyed by package name. For
                    // package com.x the icon goes to com.x, and the banners go to
                    // com.x.icon_bannerPath and com.x.icon_bannerPath2.
                    AsyncImageLoader.loadImage(firstAd.getIconUrl(), AdHelper.cachePath + firstAd.getPackageName(),
                            null);
                }
                if (!TextUtils.isEmpty(firstAd.getBannerUrl())) {
                    AsyncImageLoader.loadImage(firstAd.getBannerUrl(), AdHelper.cachePath + firstAd.getPackageName()
                                    + ".icon_bannerPath",
                            null);
                }
                if (!TextUtils.isEmpty(firstAd.getBannerUrl2())) {
                    AsyncImageLoader.loadImage(firstAd.getBannerUrl2(), AdHelper.cachePath + firstAd.getPackageName()
                                    + ".icon_bannerPath2",
                            null);
                }
            }

        }
    }
}
