/*
 * Hashes the UTF-8 bytes of a string with the named MessageDigest algorithm and writes the result
 * as lower-case hex. The two public methods differ only in the algorithm name, giving 32
 * characters for MD5 and 64 for SHA-256.
 */
package com.taltevo.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of text (UTF-8) as lower-case hex, e.g. for passwords sent to the server.
 */
public class EncryptUtils {

    public static String digestMD5(String text) {
        return digest("MD5", text);
    }

    public static String digestSHA256(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking each 4-bit half with 0xF drops the sign of the byte, so byte -1 (0xFF)
                // gives "ff" rather than a negative digit.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm + " not available", e);
        }
    }
}
