/*
 * Static checks that sort scanned text into app routes, server-checkable bar codes and Base64
 * payloads, plus the Base64-to-text conversion.
 */
package com.taltevo.android.support.qrcode;

import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.nio.charset.StandardCharsets;

/**
 * Tests and conversions of scanned codes.
 */
public class CodeUtils {

    public static boolean isQrCode(Result result) {
        return result != null && result.getBarcodeFormat() == BarcodeFormat.QR_CODE;
    }

    /**
     * A bar code the server can look up: printable ASCII letters and digits (and - _ .), 1-64 long.
     */
    public static boolean isValidBarCode(String code) {
        // E.g. "AB-12_3.x" passes, "AB 12" fails on the space, and 65 characters fail on length.
        return code != null && code.matches("[A-Za-z0-9\\-_.]{1,64}");
    }

    /**
     * A code of the app itself: a "zl://" route.
     */
    public static boolean isInteriorQR(String uri) {
        return uri != null && uri.trim().toLowerCase().startsWith("zl://");
    }

    /**
     * Whether the text is Base64 (standard alphabet, padded, length a multiple of 4) that decodes.
     */
    public static boolean isBase64String(String text) {
        // Cheap shape checks run before decoding: "aGk=" passes, "abc" fails on length, and "a=bc"
        // fails because padding may only end the text.
        if (text == null || text.length() == 0 || text.length() % 4 != 0
                || !text.matches("[A-Za-z0-9+/]+={0,2}")) {
            return false;
        }
        try {
            Base64.decode(text, Base64.DEFAULT);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static String base64ToString(String text) {
        // Decodes without checks, so invalid input throws IllegalArgumentException; isBase64String
        // can test first. The bytes are read as UTF-8.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
