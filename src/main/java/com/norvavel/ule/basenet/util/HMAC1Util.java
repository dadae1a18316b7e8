package com.norvavel.ule.basenet.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.SortedMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HmacSHA1 over the sorted request parameters.
 */
public class HMAC1Util {

    private static final String ALGORITHM = "HmacSHA1";

    /**
     * "KEY1=value1&KEY2=value2" in the map's (sorted) order; a null value is written as empty.
     */
    public static String generateSignStr(SortedMap<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /**
     * HmacSHA1 of data with the key's UTF-8 bytes, as 40 lower-case hex characters.
     */
    public static String doHMACSha1(String key, String data) {
        return String.format("%040x", new BigInteger(1, hmacSha1(key.getBytes(StandardCharsets.UTF_8), data)));
    }

    static byte[] hmacSha1(byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key, ALGORITHM));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
