/*
 * Checks that a JSON body encrypted with a key and iv derived from a token decodes back to the
 * same text. The normal pair also uses a timestamp, and the login pair uses the token alone. It
 * also checks that the feedback and login signatures stay equal for equal inputs and change when
 * one input changes.
 */
package com.norvavel.ule.basenet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.SortedMap;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class CryptoProtocolTest {

    @Test
    public void anEncryptedBodyDecryptsBackWithTheSameToken() {
        // The body contains multibyte characters, so the round trip also covers their encoding.
        String json = "{\"loginName\":\"shop\",\"password\":\"密码1\"}";
        String token = EncryptUtils.getToken();
        String ts = "1700000000000";

        byte[] key = CalcKeyIvUtils.getKey(token, ts);
        byte[] iv = CalcKeyIvUtils.getIv(token);
        String p = EncryptUtils.getEncodeParam(json, key, iv);
        assertNotEquals(json, p);
        // AESUtils.decode takes the key as a String, so it is given text built from freshly
        // derived key bytes, which are equal to the key used to encrypt.
        assertEquals(json, AESUtils.decode(new String(CalcKeyIvUtils.getKey(token, ts)), CalcKeyIvUtils.getIv(token), p));

        byte[] loginKey = CalcKeyIvUtils.getLoginKey(token);
        byte[] loginIv = CalcKeyIvUtils.getLoginIv(token);
        assertEquals(json, AESUtils.decode(new String(loginKey), loginIv, EncryptUtils.getEncodeParam(json, loginKey, loginIv)));
    }

    @Test
    public void aChangedParameterChangesTheSignature() {
        byte[] key = CalcKeyIvUtils.getKey("token", "1700000000000");
        // A TreeMap iterates its keys in sorted order: PAGEINDEX, X-EMP-TIMESTAMP, X-EMP-TOKEN.
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("X-EMP-TIMESTAMP", "1700000000000");
        params.put("X-EMP-TOKEN", "token");
        params.put("PAGEINDEX", "1");
        String sign = EncryptUtils.getFeedbackSign(key, params);
        // A copy holding the same entries yields the same sign, so the sign depends only on the
        // entries.
        assertEquals(sign, EncryptUtils.getFeedbackSign(key, new TreeMap<>(params)));

        params.put("PAGEINDEX", "2");
        assertNotEquals(sign, EncryptUtils.getFeedbackSign(key, params));
        // Changing only the password changes the login sign.
        assertNotEquals(EncryptUtils.getLoginSign("shop", "pwd1", key, "token", "1"),
                EncryptUtils.getLoginSign("shop", "pwd2", key, "token", "1"));
    }
}
