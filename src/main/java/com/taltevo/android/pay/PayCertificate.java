/*
 * Persists the pay host in the MMKV store with id "pay" and exposes the certificate byte arrays.
 * mmkv() looks the store up on every call, so the host survives restarts and is shared by all
 * callers. The Context parameters of both methods are not used.
 */
package com.taltevo.android.pay;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The secure pay server the user's system info names, kept for the pay requests.
 */
public class PayCertificate {

    private static final String KEY_PAY_HOST = "key_pay_host";

    /**
     * The app's client keystore and the pay server's certificates for the secure pay queue. They
     * are not part of the sources; empty, HttpsUtils builds no client certificate and the queue
     * uses the platform's trust.
     */
    public static final byte[] zl_clients = new byte[0];
    public static final byte[] zl_servers = new byte[0];

    private static MMKV mmkv() {
        return MMKV.mmkvWithID("pay");
    }

    /**
     * Stores the pay host; an empty or null host leaves the stored one as it is.
     */
    public static void savePayHost(Context context, String payHost) {
        // A host of only spaces trims to empty and is ignored; when the host is stored, the
        // untrimmed string is what gets saved.
        if (payHost == null || payHost.trim().isEmpty()) {
            return;
        }
        mmkv().encode(KEY_PAY_HOST, payHost);
    }

    public static String getPayHost(Context context) {
        // Returns null until a non-blank host has been saved.
        return mmkv().decodeString(KEY_PAY_HOST, null);
    }
}
