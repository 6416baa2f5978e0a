/*
 * Mutable static fields with no locking; every reader sees the last value stored, starting from
 * null and false.
 */
package com.taltevo.android.vendor.module.aclink.main.common;

/**
 * State shared by one device session: the AES random key agreed with the connected device and
 * whether a device is connected. Reset before each new setup attempt.
 */
public class AccessConstants {
    public static byte[] aesRandomKey;
    public static boolean isConnectDevice;
}
