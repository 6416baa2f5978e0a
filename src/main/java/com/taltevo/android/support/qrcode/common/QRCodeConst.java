/*
 * Holds, in one global static field, where the next scan was opened from, for whatever code sets
 * and reads it.
 */
package com.taltevo.android.support.qrcode.common;

import com.taltevo.rest.qrcode.QRCodeSource;

/**
 * Where the scan that is about to start was opened from; sent with the code's lookup.
 */
public class QRCodeConst {
    public static QRCodeSource mQrCodeSource;
}
