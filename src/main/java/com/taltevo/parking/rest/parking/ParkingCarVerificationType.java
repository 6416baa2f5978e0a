/*
 * Two verification types with byte codes 0 and 1; fromCode scans values() and returns null for
 * null or unknown codes such as 5.
 */
package com.taltevo.parking.rest.parking;

public enum ParkingCarVerificationType {
    UN_AUTHORIZED((byte) 0),
    AUTHORIZED((byte) 1);

    private byte code;

    ParkingCarVerificationType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingCarVerificationType fromCode(Byte code) {
        if (code != null) {
            for (ParkingCarVerificationType t : values()) {
                // The Byte is unboxed here, so this compares numeric values, not references.
                if (t.code == code) {
                    return t;
                }
            }
        }
        return null;
    }
}
