/*
 * Immutable once built. macAddress may be null, which is what SharedPreferenceManager gives back
 * when no door was saved; toString prints both fields.
 */
package com.taltevo.android.vendor.module.aclink.main.shake.model;

/**
 * The shake-to-open setting: whether it is on and the MAC address of the door it opens.
 */
public class ShakeConfig {
    private boolean shake;
    private String macAddress;

    public ShakeConfig(boolean shake, String macAddress) {
        this.shake = shake;
        this.macAddress = macAddress;
    }

    public boolean isShake() {
        return shake;
    }

    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public String toString() {
        return "ShakeConfig{shake=" + shake + ", macAddress=" + macAddress + "}";
    }
}
