package com.norvavel.ule.basenet.util;

import android.util.Base64;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Request signing and body encryption of the protocol.
 */
public class EncryptUtils {

    /**
     * A fresh client token: 32 random hex characters.
     */
    public static String getToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Signature of a signed call: HmacSHA1 with the key over HMAC1Util.generateSignStr of the
     * sorted parameters, Base64 without line breaks.
     */
    public static String getFeedbackSign(byte[] key, SortedMap<String, ?> params) {
        return Base64.encodeToString(HMAC1Util.hmacSha1(key, HMAC1Util.generateSignStr(params)), Base64.NO_WRAP);
    }

    /**
     * The encrypted form field "p": AES/CBC of the JSON text, Base64 (see AESUtils).
     */
    public static String getEncodeParam(String plainText, byte[] key, byte[] iv) {
        return AESUtils.encode(plainText, key, iv);
    }

    /**
     * Login signature: getFeedbackSign over LOGINNAME, PASSWORD, X-EMP-TIMESTAMP and X-EMP-TOKEN.
     */
    public static String getLoginSign(String loginName, String pwd, byte[] key, String token, String timestamp) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("LOGINNAME", loginName);
        params.put("PASSWORD", pwd);
        params.put("X-EMP-TIMESTAMP", timestamp);
        params.put("X-EMP-TOKEN", token);
        return getFeedbackSign(key, params);
    }
}
