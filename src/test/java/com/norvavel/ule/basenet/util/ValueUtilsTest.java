/*
 * Fixes the behaviour of ValueUtils for emptiness checks, lenient number parsing, and two-decimal
 * formatting.
 */
package com.norvavel.ule.basenet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

public class ValueUtilsTest {

    @Test
    public void emptyMeansNullOrNothingInsideAndNullTextCountsOnlyForTheNullChecks() {
        assertTrue(ValueUtils.isEmpty(null));
        assertTrue(ValueUtils.isEmpty(new StringBuilder()));
        assertTrue(ValueUtils.isEmpty(new byte[0]));
        assertTrue(ValueUtils.isEmpty(Collections.emptyMap()));
        // Zero is a value, not an empty one.
        assertTrue(ValueUtils.isNotEmpty(0d));
        assertTrue(ValueUtils.isListEmpty(null));
        assertFalse(ValueUtils.isListEmpty(Collections.singletonList(1)));
        // "null" is non-empty text for isStrNotEmpty, but isStrEmptyAndNull treats it as empty in
        // any letter case. A single space counts as neither empty nor null.
        assertTrue(ValueUtils.isStrNotEmpty("null"));
        assertTrue(ValueUtils.isStrEmptyAndNull("NULL"));
        assertTrue(ValueUtils.isStrEmptyAndNull(""));
        assertTrue(ValueUtils.isStrNotEmptyAndNull(" "));
    }

    @Test
    public void parsingGivesZeroForNonNumbersAndFormatsRoundToTwoDigits() {
        assertEquals(12, ValueUtils.parseInt(" 12 "));
        // A decimal is not truncated: "1.5" parses to 0, like any text that is not a whole number,
        // while surrounding spaces are accepted.
        assertEquals(0, ValueUtils.parseInt("1.5"));
        assertEquals(0L, ValueUtils.parseLong(null));
        assertEquals(0d, ValueUtils.parseDouble("abc"), 0d);
        assertEquals(2.5f, ValueUtils.parseFloat("2.5"), 0f);
        // 1234.565 is rounded to 1234.57 and given a thousands separator. Empty text formats as
        // 0.00.
        assertEquals("1,234.57", ValueUtils.format2Percentile("1234.565"));
        assertEquals("0.00", ValueUtils.format2Percentile(""));
        // 12.345 rounds to 12.35, trailing zeros are dropped so 12.50 becomes 12.5, and null gives
        // 0.
        assertEquals("12.35", ValueUtils.saveAtMost2digits("12.345"));
        assertEquals("12.5", ValueUtils.saveAtMost2digits("12.50"));
        assertEquals("0", ValueUtils.saveAtMost2digits(null));
    }
}
