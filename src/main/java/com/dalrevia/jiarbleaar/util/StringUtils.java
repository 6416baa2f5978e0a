/*
 * Converts between bytes and upper-case hex text; EncreptUitls uses hexStringToByte to decode
 * command data.
 */
package com.dalrevia.jiarbleaar.util;

/**
 * Hex text and bytes.
 */
public class StringUtils {

    /** Two upper-case hex digits a byte, no separators: {0x0A, 0xFF} gives "0AFF". */
    public static String bytes2hex02(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF gives 0 to 255, so a negative byte such as -1 prints as FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Reads two hex digits a byte: "0AFF" gives {0x0A, 0xFF}; an odd last digit is dropped. */
    public static byte[] hexStringToByte(String hex) {
        // Input must be non-null and hold only hex digits, otherwise length or parseInt throws;
        // "0AF" gives len 1 and the single byte 0x0A.
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }
}
