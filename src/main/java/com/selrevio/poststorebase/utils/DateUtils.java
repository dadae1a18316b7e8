package com.selrevio.poststorebase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。All conversions use the device's default time zone; a new formatter is made per call
 * because SimpleDateFormat is not thread-safe.
 */
public class DateUtils {
    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 毫秒时间戳转成日期，如 "2020-05-01"
     */
    public static String timeToDay(long time) {
        return formatData(time, DAY_FORMAT);
    }

    /**
     * 今天的日期，如 "2020-05-01"
     */
    public static String getDate() {
        return timeToDay(System.currentTimeMillis());
    }

    /**
     * 毫秒时间戳按 format 格式化
     */
    public static String formatData(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒时间戳字符串按 format 格式化；不是数字时返回 ""
     */
    public static String formatData(String time, String format) {
        try {
            return formatData(Long.parseLong(time.trim()), format);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * 按 format 解析日期；解析失败返回 null
     */
    public static Date stringToDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒时间戳；解析失败返回 0
     */
    public static long dateToStamp(String date) {
        Date d = stringToDate(date, TIME_FORMAT);
        return d == null ? 0 : d.getTime();
    }

    /**
     * "yyyy-MM-dd" 转毫秒时间戳（当天 0 点）；解析失败返回 0
     */
    public static long dateToLong(String date) {
        Date d = stringToDate(date, DAY_FORMAT);
        return d == null ? 0 : d.getTime();
    }

    /**
     * 日期字符串从 fromFormat 转成 toFormat；解析失败时原样返回
     */
    public static String convertDateFormat(String date, String fromFormat, String toFormat) {
        Date d = stringToDate(date, fromFormat);
        return d == null ? date : formatData(d.getTime(), toFormat);
    }
}
