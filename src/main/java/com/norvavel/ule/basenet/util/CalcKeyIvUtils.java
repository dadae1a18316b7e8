package com.norvavel.ule.basenet.util;

import java.nio.charset.StandardCharsets;

/**
 * AES key and IV of the protocol, taken from the hex MD5 of the token: 16 hex characters as
 * bytes, so the key survives the new String(key) that callers hand to AESUtils.decode.
 * <ul>
 * <li>signed calls: key = first half of MD5(token + timestamp), IV = second half of MD5(token);</li>
 * <li>login: key = first half of MD5(token), IV = second half of MD5(token).</li>
 * </ul>
 */
public class CalcKeyIvUtils {

    private static final int HALF = 16;

    public static byte[] getKey(String token, String timestamp) {
        return firstHalf(DESSecret.String2MD5(token + timestamp));
    }

    public static byte[] getIv(String token) {
        return secondHalf(DESSecret.String2MD5(token));
    }

    public static byte[] getLoginKey(String token) {
        return firstHalf(DESSecret.String2MD5(token));
    }

    public static byte[] getLoginIv(String token) {
        return secondHalf(DESSecret.String2MD5(token));
    }

    private static byte[] firstHalf(String md5) {
        return md5.substring(0, HALF).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] secondHalf(String md5) {
        return md5.substring(HALF).getBytes(StandardCharsets.UTF_8);
    }
}
