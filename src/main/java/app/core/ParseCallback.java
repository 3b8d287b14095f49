package app.core;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Told when a promotion config has been read: the start-up dialog and EQ lists arrive through
 * onParsed, the app list through onItemsLoaded.
 */
public interface ParseCallback {
    default void onParsed(ArrayList<AdItem> items) {
    }

    default void onItemsLoaded(ArrayList<AdItem> items) {
    }

    default void onActivityReady(FragmentActivity activity) {
    }
}
