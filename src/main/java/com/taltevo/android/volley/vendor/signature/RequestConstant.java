/*
 * Holds the key that SignatureHelper feeds to HMAC-SHA1 when it signs request parameters.
 */
package com.taltevo.android.volley.vendor.signature;

/**
 * The secret the request signature is computed with (set per deployment, like the appKey the
 * requests send).
 */
public interface RequestConstant {

    String SECRET_KEY = "YOUR_SECRET_KEY";
}
