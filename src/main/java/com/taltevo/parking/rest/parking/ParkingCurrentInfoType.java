/*
 * Three byte-coded choices: NONE is 0, FREE_PLACE is 1 and CAR_NUM is 2.
 */
package com.taltevo.parking.rest.parking;

public enum ParkingCurrentInfoType {
    NONE((byte) 0),
    FREE_PLACE((byte) 1),
    CAR_NUM((byte) 2);

    private byte code;

    ParkingCurrentInfoType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingCurrentInfoType fromCode(Byte code) {
        // Scans values() for a match and yields null for null input or an unknown code such as 3.
        if (code != null) {
            for (ParkingCurrentInfoType t : values()) {
                if (t.code == code) {
                    return t;
                }
            }
        }
        return null;
    }
}
