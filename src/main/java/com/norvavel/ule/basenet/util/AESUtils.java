package com.norvavel.ule.basenet.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding of the protocol: request bodies are encrypted with it
 * (EncryptUtils.getEncodeParam) and the data field of encrypted replies is decrypted with it.
 * Cipher text travels as Base64 without line breaks.
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Decrypts Base64 cipher text into UTF-8 text. The key is the text form of the bytes
     * CalcKeyIvUtils gives (callers pass new String(key)).
     */
    public static String decode(String key, byte[] iv, String cipherText) {
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key.getBytes(StandardCharsets.UTF_8), iv,
                Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }

    static String encode(String plainText, byte[] key, byte[] iv) {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv, plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    private static byte[] cipher(int mode, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
