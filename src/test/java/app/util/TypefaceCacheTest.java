/*
 * Checks that TypefaceCache answers from its cache. After MONOSPACE is cached under a path that
 * does not exist in the assets, loading that path returns the very same instance, while an empty
 * path gives null.
 */
package app.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypefaceCacheTest {
    @Test
    public void aCachedTypefaceIsReturnedWithoutLoadingAndNoPathGivesNull() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        TypefaceCache.cacheTypeface("fonts/none.ttf", Typeface.MONOSPACE);

        assertSame(Typeface.MONOSPACE, TypefaceCache.loadTypeface(assets, "fonts/none.ttf"));
        assertNull(TypefaceCache.loadTypeface(assets, ""));
    }
}
