/*
 * Small string helpers: trimming trailing zeros from amounts with BigDecimal, plus regex replace
 * and find-all wrappers that tolerate a null source.
 */
package com.selrevio.poststorebase.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringTools {

    /**
     * 金额去掉多余的零，如 "10.00" → "10"，"9.50" → "9.5"；不是数字时原样返回
     */
    public static String getMoney(String money) {
        try {
            BigDecimal value = new BigDecimal(money.trim()).stripTrailingZeros();
            // stripTrailingZeros turns "10.00" into 1E+1 with a negative scale. setScale(0) brings
            // it back to "10", and "100" likewise stays "100" instead of becoming "1E+2".
            return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            // Non-numeric text comes back as given, and null returns null.
            return money;
        }
    }

    /**
     * 把 source 中匹配 regex 的部分都替换成 replacement；source 为 null 时返回 ""
     */
    public static String getReplaceAll(String source, String regex, String replacement) {
        if (source == null) {
            return "";
        }
        // In replacement, dollar signs and backslashes are special and must be escaped to appear
        // literally.
        return source.replaceAll(regex, replacement);
    }

    /**
     * source 中所有匹配 regex 的子串，按出现顺序；source 为 null 时返回空列表
     */
    public static List<String> getMatches(String regex, String source) {
        List<String> matches = new ArrayList<>();
        if (source == null) {
            return matches;
        }
        // The pattern is compiled on each call, and an invalid regex throws
        // PatternSyntaxException.
        Matcher matcher = Pattern.compile(regex).matcher(source);
        while (matcher.find()) {
            // group() is the whole match. A regex that can match empty text, such as \d*, also
            // yields "" entries.
            matches.add(matcher.group());
        }
        return matches;
    }
}
