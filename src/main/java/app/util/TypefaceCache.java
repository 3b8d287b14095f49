package app.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;

public final class TypefaceCache {

    /**
     * Every access in this class locks on the map itself. Code that reads or writes this public
     * field directly must hold the same lock.
     */
    public static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    /**
     * First searches the cache for the typeface. If not found,
     * the typeface is loaded and added to the cache before being returned.
     *
     * @param am            An AssetManager to assist in finding the font
     * @param assetPath     Path within assets to look for the font file
     * @return              The newly loaded typeface, or the cached typeface if one was found.
     */
    public static @Nullable Typeface loadTypeface(@NonNull AssetManager am, @Nullable String assetPath) {
        // A null or empty path, or a null manager, returns null and caches nothing.
        if(TextUtils.isEmpty(assetPath) || am == null)
        {
            return null;
        }
        // The lookup and the store are locked separately. Two threads missing at the same moment
        // may each load the font, and the later put replaces the earlier entry.
        Typeface typeface = getCachedTypeface(assetPath);
        if(typeface == null)
        {
            // If this throws, the exception propagates and nothing is cached for the path.
            typeface = Typeface.createFromAsset(am, assetPath);
            cacheTypeface(assetPath, typeface);
        }
        return typeface;
    }

    /**
     * Searches the cache for the given typeface.
     *
     * @param assetPath The asset path of the typeface
     * @return          The given typeface, or <code>null</code> if no cached
     *                  typeface located at the path could be found.
     */
    public static Typeface getCachedTypeface(String assetPath) {
        synchronized(typefaces) {
            return typefaces.get(assetPath);
        }
    }

    public static void cacheTypeface(String assetPath, Typeface typeface) {
        synchronized(typefaces) {
            typefaces.put(assetPath, typeface);
        }
    }
}
