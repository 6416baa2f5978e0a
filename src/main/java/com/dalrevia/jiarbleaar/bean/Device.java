/*
 * Plain settable bean; DevicesHolder keeps a list of these, which scans compare advertisements
 * against.
 */
package com.dalrevia.jiarbleaar.bean;

/**
 * A device the app holds a key for: its unique id and the standard signal value (|rssi| threshold)
 * within which it counts as near.
 */
public class Device {
    private String devUnique;
    /**
     * Stays 0 until setStandardValue is called, and nothing here checks its sign or range.
     */
    private int standardValue;

    public String getDevUnique() {
        return devUnique;
    }

    public void setDevUnique(String devUnique) {
        this.devUnique = devUnique;
    }

    public int getStandardValue() {
        return standardValue;
    }

    public void setStandardValue(int standardValue) {
        this.standardValue = standardValue;
    }
}
