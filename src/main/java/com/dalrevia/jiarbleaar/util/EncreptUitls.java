/*
 * Single static encryption step combining MD5 key derivation, hex decoding through StringUtils and
 * an AES cipher.
 */
package com.dalrevia.jiarbleaar.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts command data for a device: AES (ECB, PKCS5 padding) over the bytes of the hex text,
 * keyed with the MD5 of the authorization password and the device id.
 */
public class EncreptUitls {

    public static byte[] encrypt(String hexData, String authPass, String deviceId) throws Exception {
        // MD5 gives 16 bytes, so the key is AES-128; a null authPass or deviceId becomes the text
        // null in the joined string.
        byte[] key = MessageDigest.getInstance("MD5").digest((authPass + deviceId).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Any cipher or hex decoding failure is thrown to the caller.
        return cipher.doFinal(StringUtils.hexStringToByte(hexData));
    }
}
