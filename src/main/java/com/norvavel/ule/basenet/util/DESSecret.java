package com.norvavel.ule.basenet.util;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * MD5 digests and DES encryption of ids for cookies and parameters.
 */
public class DESSecret {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex characters.
     */
    public static String String2MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encryptDES(String data, String key, String iv) {
        return encryptDES(data, key, iv, Base64.DEFAULT);
    }

    /**
     * DES/CBC/PKCS5Padding of data. The key is the first 8 bytes of the key text, the IV the bytes
     * of the iv text (8 of them). The result is Base64 with mode as the android.util.Base64 flags
     * (e.g. 2 = NO_WRAP for a cookie value).
     */
    public static String encryptDES(String data, String key, String iv, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), mode);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
