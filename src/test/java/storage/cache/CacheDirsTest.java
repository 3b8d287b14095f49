/*
 * Calls getCacheDir with Robolectric's application and checks three things: the named directory is
 * created, it holds a .nomedia file, and its parent is stored in prefs under "cache.file.root".
 */
package storage.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CacheDirsTest {
    @Test
    public void getCacheDirMakesAHiddenFromMediaDirUnderTheRememberedRoot() {
        Context context = RuntimeEnvironment.getApplication();
        File dir = CacheDirs.getCacheDir(context, "thumbs", true);

        assertTrue(dir.isDirectory());
        assertTrue(new File(dir, ".nomedia").exists());
        // The stored root is the parent of the "thumbs" directory, so each named cache directory
        // sits directly under that root.
        assertEquals(dir.getParentFile().getAbsolutePath(),
                CacheDirs.getPrefs(context).getString("cache.file.root", null));
    }
}
