/*
 * Checks that three file names made back to back all differ and match the fixed prefix, eight
 * digits, an underscore, six digits, an optional numeric suffix and .jpg; the suffix is what can
 * separate names made within the same second.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class CameraFileUtilsTest {
    @Test
    public void newFileNamesAreTimestampedAndNeverRepeat() {
        String[] names = {CameraFileUtils.newFileName(), CameraFileUtils.newFileName(), CameraFileUtils.newFileName()};

        assertEquals(3, new HashSet<>(Arrays.asList(names)).size());
        for (String name : names) {
            assertTrue(name, name.matches("ACMEPIX_\\d{8}_\\d{6}(_\\d+)?\\.jpg"));
        }
    }
}
