package app.pool;

import android.os.Bundle;

/** Bundles for player and cover events. */
public class BundleFactory {
    public static Bundle create() {
        return new Bundle();
    }
}
