package com.norvavel.ule.basenet.util;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Null-safe checks and number parsing and formatting. The parse methods give 0 for text that is
 * not a number.
 */
public class ValueUtils {

    /**
     * The literal that some replies send for a missing value.
     */
    private static final String NULL_TEXT = "null";

    /**
     * Empty means null, or a text, collection, map or array with nothing in it.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isStrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isStrNotEmpty(String value) {
        return !isStrEmpty(value);
    }

    /**
     * Also counts the text "null" (any case) as empty.
     */
    public static boolean isStrEmptyAndNull(String value) {
        return isStrEmpty(value) || NULL_TEXT.equalsIgnoreCase(value);
    }

    public static boolean isStrNotEmptyAndNull(String value) {
        return !isStrEmptyAndNull(value);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return !isListEmpty(list);
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * Two decimals with "," grouping: "1234.5" gives "1,234.50"; text that is not a number gives
     * "0.00".
     */
    public static String format2Percentile(String value) {
        try {
            return format2Percentile(new BigDecimal(value.trim()));
        } catch (Exception e) {
            return format2Percentile(BigDecimal.ZERO);
        }
    }

    public static String format2Percentile(double value) {
        return format2Percentile(BigDecimal.valueOf(value));
    }

    /**
     * Rounded half up, with "." and "," whatever the device's language, since callers strip ","
     * and compare with "0.00".
     */
    private static String format2Percentile(BigDecimal value) {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * At most two decimals, without trailing zeros: "12.345" gives "12.35", "12.50" gives "12.5",
     * "12.00" gives "12"; text that is not a number gives "0".
     */
    public static String saveAtMost2digits(String value) {
        BigDecimal number;
        try {
            number = new BigDecimal(value.trim());
        } catch (Exception e) {
            return "0";
        }
        BigDecimal rounded = number.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.signum() == 0 ? "0" : rounded.toPlainString();
    }

    public static boolean checkIsAllNumber(String value) {
        return value != null && value.matches("[0-9]+");
    }

    public static boolean checkIsAllLetter(String value) {
        return value != null && value.matches("[a-zA-Z]+");
    }

    /**
     * Only digits and letters.
     */
    public static boolean checkIsNumberAndLetter(String value) {
        return value != null && value.matches("[0-9a-zA-Z]+");
    }
}
