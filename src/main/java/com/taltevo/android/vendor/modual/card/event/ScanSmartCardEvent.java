/*
 * Carries a scan notice to subscribers such as the landscape bar-code page, which passes its key,
 * scan time and card type unchanged to ScanSmartCardHelper. All three are boxed and may be null.
 */
package com.taltevo.android.vendor.modual.card.event;

/**
 * A smart card code of the user was scanned by a terminal (pushed as a message).
 */
public class ScanSmartCardEvent {
    private String key;
    private Long scanTime;
    private Byte smartCardType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getScanTime() {
        return scanTime;
    }

    public void setScanTime(Long scanTime) {
        this.scanTime = scanTime;
    }

    public Byte getSmartCardType() {
        return smartCardType;
    }

    public void setSmartCardType(Byte smartCardType) {
        this.smartCardType = smartCardType;
    }
}
