/*
 * Checks that SPUtils returns stored values in the type of the supplied default and ignores null
 * writes, and that ParseUtils falls back on bad input.
 */
package com.selrevio.poststorebase.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void valuesComeBackByTheirDefaultsTypeAndNullKeepsTheOldValue() {
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication(), SPUtils.SP_ULE_DATA);
        sp.put("count", 3);
        sp.put("name", "shop");
        sp.put("price", 1.5d);
        sp.put("name", null);

        assertEquals(3, sp.get("count", 0));
        assertEquals("shop", sp.get("name", ""));
        // The double was stored, but a String default makes it come back as its text, 1.5.
        assertEquals("1.5", sp.get("price", ""));
        assertEquals(7L, sp.get("missing", 7L));
    }

    @Test
    public void unparseableNumbersAndColoursFallBack() {
        // 3000000000 exceeds the int range, so parsing fails and gives 0.
        assertEquals(0, ParseUtils.parseInt("3000000000"));
        assertEquals(12, ParseUtils.parseInt("12"));
        assertEquals(0xFF123456, ParseUtils.parseColor("abc", 0xFF123456));
    }
}
