/*
 * Holds a string key, a Long scan time, a byte card type and an Integer request count, all
 * nullable. The first three mirror the fields of SmartCardScanMessage and have getters.
 * requestCount can be set but not read back in this class.
 */
package com.taltevo.rest.smartcard;

public class SmartCardGetScanResultCommand {

    private String key;
    private Long scanTime;
    private Byte smartCardType;
    private Integer requestCount;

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

    public void setRequestCount(Integer requestCount) {
        this.requestCount = requestCount;
    }
}
