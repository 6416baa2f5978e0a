/*
 * Two-valued byte flag, 0 for NOTSUPPORT and 1 for SUPPORT; fromCode returns null for null or any
 * other code, so callers face a third outcome.
 */
package com.taltevo.parking.rest.parking;

public enum ParkingConfigFlag {
    NOTSUPPORT((byte) 0),
    SUPPORT((byte) 1);

    private byte code;

    ParkingConfigFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingConfigFlag fromCode(Byte code) {
        if (code != null) {
            for (ParkingConfigFlag t : values()) {
                if (t.code == code) {
                    return t;
                }
            }
        }
        return null;
    }
}
