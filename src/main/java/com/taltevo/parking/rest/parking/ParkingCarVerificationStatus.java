/*
 * Four verification states keyed by byte codes 0 to 3, with a lookup from a boxed code back to the
 * state.
 */
package com.taltevo.parking.rest.parking;

public enum ParkingCarVerificationStatus {
    UN_AUTHORIZED((byte) 0),
    AUDITING((byte) 1),
    FAILED((byte) 2),
    SUCCEED((byte) 3);

    private byte code;

    ParkingCarVerificationStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingCarVerificationStatus fromCode(Byte code) {
        // Required because t.code == code unboxes code, which would throw NullPointerException on
        // null.
        if (code != null) {
            for (ParkingCarVerificationStatus t : values()) {
                if (t.code == code) {
                    return t;
                }
            }
        }
        return null;
    }
}
