/*
 * Pins the output formats of the string helpers: join puts the separator only between elements of
 * an array or a list, quoteJoin wraps each element in single quotes and separates them with ", ",
 * and isEmail rejects null and an address with nothing after the @.
 */
package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
    @Test
    public void joinQuoteJoinAndToHex() {
        assertEquals("1, 2, 3", StringUtils.join(new Integer[]{1, 2, 3}, ", "));
        assertEquals("a|b", StringUtils.join(Arrays.asList("a", "b"), "|"));
        assertEquals("'a', 'b'", StringUtils.quoteJoin(Arrays.asList("a", "b")));
        // Each byte becomes two lowercase hex digits read as unsigned: 0 gives "00", -1 gives "ff"
        // and 16 gives "10".
        assertEquals("00ff10", StringUtils.toHex(new byte[]{0, -1, 16}));
    }

    @Test
    public void isEmailAcceptsOnlyAnAddress() {
        assertTrue(StringUtils.isEmail("me@example.com"));
        assertFalse(StringUtils.isEmail("me@"));
        assertFalse(StringUtils.isEmail(null));
    }
}
