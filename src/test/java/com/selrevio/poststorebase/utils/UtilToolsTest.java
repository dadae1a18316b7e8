/*
 * Checks the phone-number rules and the version-range matching in UtilTools. The range check reads
 * the installed version from AppManager's appinfo, so the second test sets versionCode 120 before
 * calling it.
 */
package com.selrevio.poststorebase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrevio.poststorebase.entities.AppInfo;
import com.selrevio.poststorebase.utils.manager.AppManager;

import org.junit.Test;

/**
 * Waits in build/pending-tests until UtilTools (through AppManager) compiles; then it belongs in
 * src/test/java.
 */
public class UtilToolsTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWith13To19AndAreMaskedInTheMiddle() {
        assertTrue(UtilTools.isMobileNO("13812345678"));
        assertTrue(UtilTools.isMobileNO("19912345678"));
        assertFalse(UtilTools.isMobileNO("12812345678"));
        assertFalse(UtilTools.isMobileNO("1381234567"));
        assertFalse(UtilTools.isMobileNO("138123456789"));
        assertFalse(UtilTools.isMobileNO(null));
        // The middle four of eleven digits become asterisks, and a five-character string is
        // returned as is.
        assertEquals("138****5678", UtilTools.replaceMiddlePhoneNum4("13812345678"));
        assertEquals("12345", UtilTools.replaceMiddlePhoneNum4("12345"));
    }

    @Test
    public void versionBoundsKeepTheirDigitsAndIncludeBothEnds() {
        // Dots are dropped and the digits kept, so 1.2.0 becomes 120.
        assertEquals("120", UtilTools.getVersionInterval("1.2.0"));
        assertEquals("100", UtilTools.getVersionInterval("100"));
        assertEquals("", UtilTools.getVersionInterval(null));

        AppManager.getAppManager().appinfo = new AppInfo();
        AppManager.getAppManager().appinfo.versionCode = 120;
        // Both bounds count as inside, so 120 matches 100..120 and 120..130 but not 121..200 or
        // 100..119, and an empty bound leaves that side open.
        assertTrue(UtilTools.isVersionMatch("100", "120"));
        assertTrue(UtilTools.isVersionMatch("1.2.0", "1.3.0"));
        assertFalse(UtilTools.isVersionMatch("121", "200"));
        assertFalse(UtilTools.isVersionMatch("100", "119"));
        assertTrue(UtilTools.isVersionMatch("", "130"));
        assertTrue(UtilTools.isVersionMatch("100", ""));
    }
}
