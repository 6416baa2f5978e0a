/*
 * createKeyTOTP turns the card key into an eight-digit password for the current time step.
 * getQrCode packs that password with the handlers' module ids and the access and pay flags, and
 * getBarCode keeps its digits for a Code 128 bar code. Standalone handlers get a fixed QR from
 * getExtendQrCode, and isMainIconEnable only checks the stored user config.
 */
package com.taltevo.android.vendor.modual.card;

import android.content.Context;

import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.SmartCardHandler;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The codes of the smart card. The card key yields a time-based one-time password (TOTP, steps of
 * {@link CardPreferences#TIME_PERIOD} seconds), from which the QR and bar codes are built, so a
 * shown code is only valid for a short time.
 */
public class SmartCardUtils {
    private static final int TOTP_DIGITS = 8;
    /**
     * Powers of ten indexed by digit count; POWERS[8] is the modulus that cuts the password to
     * eight digits.
     */
    private static final int[] POWERS = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

    /** The one-time password of the card key for the current time step; "" without a key. */
    public static String createKeyTOTP(String smartCardKey) {
        if (smartCardKey == null || smartCardKey.isEmpty()) {
            return "";
        }
        // Every moment within the same period maps to the same step, so the same key yields the
        // same password until the step changes.
        long step = System.currentTimeMillis() / 1000L / CardPreferences.TIME_PERIOD;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(smartCardKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            // The low nibble of the last hash byte picks an offset from 0 to 15. The four bytes
            // from there, reaching at most byte 18 of the 20-byte SHA-1 hash, form a 31-bit
            // number; its top bit is masked, so it is never negative.
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            String otp = String.valueOf(binary % POWERS[TOTP_DIGITS]);
            // Left-pads with zeros, so 1234567 becomes 01234567 and the length is always eight.
            while (otp.length() < TOTP_DIGITS) {
                otp = "0" + otp;
            }
            return otp;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The QR content: the one-time password, the modules the card serves and whether door access
     * and payment are on ("otp|module,module|access|pay").
     */
    public static String getQrCode(Context context, String key, List<SmartCardHandler> handlers, boolean supportAccess, boolean supportPay) {
        StringBuilder modules = new StringBuilder();
        if (handlers != null) {
            for (SmartCardHandler handler : handlers) {
                if (handler != null && handler.getModuleId() != null) {
                    if (modules.length() > 0) {
                        modules.append(',');
                    }
                    modules.append(handler.getModuleId());
                }
            }
        }
        // For example, password 01234567, module ids 3 and 7, access on and pay off give
        // 01234567|3,7|1|0. Null handlers or null module ids leave the middle field empty.
        return key + "|" + modules + "|" + (supportAccess ? 1 : 0) + "|" + (supportPay ? 1 : 0);
    }

    /** The bar code content: the one-time password (digits only). */
    public static String getBarCode(Context context, String key) {
        // Removes every non-digit; a password from createKeyTOTP is all digits and passes
        // unchanged.
        return key == null ? "" : key.replaceAll("[^0-9]", "");
    }

    /** The QR content of a standalone handler's own card. */
    public static String getExtendQrCode(SmartCardHandler handler) {
        if (handler == null) {
            return "";
        }
        return handler.getModuleId() + "|" + (handler.getAppOriginId() == null ? "" : handler.getAppOriginId());
    }

    /** Whether the user has a smart card, so its entry icon is shown on the home page. */
    public static boolean isMainIconEnable() {
        GetUserConfigAfterStartupResponse config = CardPreferences.getUserConfig();
        return config != null && config.getSmartCardInfo() != null;
    }
}
