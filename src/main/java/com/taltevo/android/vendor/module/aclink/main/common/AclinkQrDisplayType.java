/*
 * Two display choices; the enum carries nothing beyond its constants.
 */
package com.taltevo.android.vendor.module.aclink.main.common;

/**
 * How the door QR keys are shown: the Lingling style (old QR access screen) or the Zuolin style.
 */
public enum AclinkQrDisplayType {
    QR_DISPLAY_LINGLING,
    QR_DISPLAY_ZUOLIN
}
