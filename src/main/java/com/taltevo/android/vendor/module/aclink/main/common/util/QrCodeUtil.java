/*
 * Every builder joins its fields with colons onto the same base key. The flap-door forms reuse
 * createZlQrCode, so a change to the prefix reaches them too, while the Weigen v2 form carries no
 * prefix at all.
 */
package com.taltevo.android.vendor.module.aclink.main.common.util;

/**
 * Builds the text of door QR codes from a key. Plain doors take the key as is; flap doors and
 * Weigen v2 readers get the validity window appended so the reader can reject an expired code.
 */
public class QrCodeUtil {
    private static final String ZL_PREFIX = "zl:";

    /** The Zuolin QR text: the prefix and the key. */
    public static String createZlQrCode(String qrCodeKey) {
        return ZL_PREFIX + qrCodeKey;
    }

    /** The flap-door QR text: the Zuolin text and the expiry time in ms. */
    public static String createZlQrCodeForFlapDoor(String qrCodeKey, long expireTime) {
        return createZlQrCode(qrCodeKey) + ":" + expireTime;
    }

    /** The newer flap-door QR text: the Zuolin text, the server time and the expiry time in ms. */
    public static String createZlQrCodeForFlapDoorNew(String qrCodeKey, long currentTime, long expireTime) {
        return createZlQrCode(qrCodeKey) + ":" + currentTime + ":" + expireTime;
    }

    /** The Weigen v2 QR text: the key, then start and end of validity in seconds. */
    public static String createWeiGenV2QrCode(String qrCodeKey, long currentTime, long expireTime) {
        // Integer division drops the milliseconds: 90500 ms becomes 90, so the reader sees whole
        // seconds, rounded down.
        return qrCodeKey + ":" + (currentTime / 1000) + ":" + (expireTime / 1000);
    }
}
