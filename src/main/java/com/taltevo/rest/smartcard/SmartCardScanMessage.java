/*
 * Read-only counterpart of the key, scan time and card type fields that
 * SmartCardGetScanResultCommand can set.
 */
package com.taltevo.rest.smartcard;

public class SmartCardScanMessage {

    private String key;
    private Long scanTime;
    private Byte smartCardType;

    public String getKey() {
        return key;
    }

    public Long getScanTime() {
        return scanTime;
    }

    public Byte getSmartCardType() {
        return smartCardType;
    }
}
