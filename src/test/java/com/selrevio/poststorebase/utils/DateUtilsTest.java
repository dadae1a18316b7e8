/*
 * Checks DateUtils conversions between epoch milliseconds and formatted strings against one fixed
 * instant, plus the fallbacks for input that does not fit the expected pattern.
 */
package com.selrevio.poststorebase.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

public class DateUtilsTest {
    /**
     * 2020-05-01 12:30:00 in Asia/Shanghai (UTC+8).
     */
    private static final long MAY_FIRST_NOON = 1588307400000L;
    private TimeZone oldZone;

    @Before
    public void setUp() {
        // Pinning the default zone makes the fixed instant read as the same wall-clock time on any
        // machine; tearDown restores the old zone for later tests.
        oldZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(oldZone);
    }

    @Test
    public void conversionsFollowTheirFormatsAndUnparsableInputFallsBack() {
        assertEquals("2020-05-01", DateUtils.timeToDay(MAY_FIRST_NOON));
        assertEquals(MAY_FIRST_NOON, DateUtils.dateToStamp("2020-05-01 12:30:00"));
        // 45000000 ms is 12 h 30 min, so this is midnight of the same day.
        assertEquals(MAY_FIRST_NOON - 45000000L, DateUtils.dateToLong("2020-05-01"));
        assertEquals("2020/05/01", DateUtils.formatData(DateUtils.stringToDate("2020-05-01 12:30:00", "yyyy-MM-dd HH:mm:ss").getTime(), "yyyy/MM/dd"));
        assertEquals("2020-05-01 12:30:00", DateUtils.formatData(String.valueOf(MAY_FIRST_NOON), "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2020.05.01", DateUtils.convertDateFormat("2020-05-01", "yyyy-MM-dd", "yyyy.MM.dd"));

        assertEquals("", DateUtils.formatData("not a time", "yyyy-MM-dd"));
        // A date without a time part does not fit the stamp pattern and yields 0, while
        // convertDateFormat returns unparsable input unchanged.
        assertEquals(0L, DateUtils.dateToStamp("2020-05-01"));
        assertEquals("soon", DateUtils.convertDateFormat("soon", "yyyy-MM-dd", "yyyy.MM.dd"));
        assertEquals(DateUtils.timeToDay(System.currentTimeMillis()), DateUtils.getDate());
    }
}
