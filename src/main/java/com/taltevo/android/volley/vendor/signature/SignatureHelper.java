/*
 * Turns a parameter map into the request signature string, through one static method that keeps no
 * state.
 */
package com.taltevo.android.volley.vendor.signature;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request parameters: the keys sorted, each key followed by its value, all concatenated,
 * HMAC-SHA1 with RequestConstant.SECRET_KEY, Base64 without line breaks.
 */
public class SignatureHelper {

    public static String computeSignature(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by key and leaves the caller's map untouched. For example, {b=2,
        // a=1} becomes the text a1b2. A null key throws NullPointerException here.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey());
            // A null value adds nothing, so its key is still signed as if the value were empty.
            if (entry.getValue() != null) {
                sb.append(entry.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(RequestConstant.SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8));
            // NO_WRAP gives one line with no trailing newline.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            // Wraps the checked exceptions of getInstance and init in an unchecked one.
            throw new IllegalStateException("HmacSHA1 unavailable", e);
        }
    }
}
