/*
 * Card states with byte codes 0 to 2; fromCode maps a boxed code back, so 2 gives
 * SUPPORT_EXPIRED_RECHARGE, and it returns null for null or any other code.
 */
package com.taltevo.parking.rest.parking;

public enum ParkingCardStatus {
    NORMAL((byte) 0),
    EXPIRED((byte) 1),
    SUPPORT_EXPIRED_RECHARGE((byte) 2);

    private byte code;

    ParkingCardStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingCardStatus fromCode(Byte code) {
        if (code != null) {
            for (ParkingCardStatus t : values()) {
                if (t.code == code) {
                    return t;
                }
            }
        }
        return null;
    }
}
