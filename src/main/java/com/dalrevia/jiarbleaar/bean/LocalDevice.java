/*
 * Mutable bean filled in per discovered device, keeping the random value and MAC set together with
 * the id so one object describes one nearby device.
 */
package com.dalrevia.jiarbleaar.bean;

import java.util.HashSet;

/**
 * A device found near the phone by a scan: its MAC addresses, the random value from its
 * advertisement (used to encrypt commands) and its unique id.
 */
public class LocalDevice {
    /**
     * Starts empty rather than null, and a HashSet keeps each address once however often it is
     * added.
     */
    private HashSet<String> macs = new HashSet<>();
    private String random;
    private String devUnique;

    public HashSet<String> getMacs() {
        return macs;
    }

    public void setMacs(HashSet<String> macs) {
        this.macs = macs;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getDevUnique() {
        return devUnique;
    }

    public void setDevUnique(String devUnique) {
        this.devUnique = devUnique;
    }
}
