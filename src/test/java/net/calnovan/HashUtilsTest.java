/*
 * Checks HashUtils' null handling: equalsSafe counts two nulls as equal, combineHash(1, 5) gives
 * 42, and addHash(1, x) gives 37 plus x's hash, with null adding 0.
 */
package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HashUtilsTest {
    @Test
    public void equalsSafeAndAddHashTakeNulls() {
        assertTrue(HashUtils.equalsSafe(null, null));
        assertFalse(HashUtils.equalsSafe("a", null));
        assertEquals(42, HashUtils.combineHash(1, 5));
        assertEquals(37 + "x".hashCode(), HashUtils.addHash(1, "x"));
        assertEquals(37, HashUtils.addHash(1, null));
    }
}
