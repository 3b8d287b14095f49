/*
 * Checks that putInt writes to the private SharedPreferences file named SpUtil.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {
    @Test
    public void putIntStoresInTheSpUtilFile() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the cached prefs field makes putInt open the preferences again from this test's
        // context.
        PrefsUtils.prefs = null;
        PrefsUtils.putInt(context, "count", 7);

        assertEquals(7, context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE).getInt("count", 0));
    }
}
