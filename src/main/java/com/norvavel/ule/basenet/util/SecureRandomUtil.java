/*
 * Builds random strings of digits and letters by drawing each character on its own from a fixed
 * 62-character alphabet, with one SecureRandom shared by all calls.
 */
package com.norvavel.ule.basenet.util;

import java.security.SecureRandom;

/**
 * Random text from a SecureRandom.
 */
public class SecureRandomUtil {

    private static final String NUM_AND_LETTER = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * n random digits and letters.
     */
    public static String genRandomNumAndLetter(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            // nextInt(62) gives an index from 0 to 61, so each character is equally likely. n of 0
            // gives an empty string, and a negative n throws at the StringBuilder capacity.
            sb.append(NUM_AND_LETTER.charAt(RANDOM.nextInt(NUM_AND_LETTER.length())));
        }
        return sb.toString();
    }
}
