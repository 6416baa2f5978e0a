package com.taltevo.android.vendor.module.aclink.main.common.temp;

/**
 * The RSA key kept in the door-access cache (stored and read back as JSON).
 */
public class RsaKey {
}
