/*
 * Order states with byte codes 0 to 4, from INACTIVE through FAILED; fromCode maps a boxed code
 * back, so 3 gives RECHARGED.
 */
package com.taltevo.parking.rest.parking;

public enum ParkingRechargeOrderStatus {
    INACTIVE((byte) 0),
    UNPAID((byte) 1),
    PAID((byte) 2),
    RECHARGED((byte) 3),
    FAILED((byte) 4);

    private byte code;

    ParkingRechargeOrderStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingRechargeOrderStatus fromCode(Byte code) {
        // The null check guards the unboxing in the comparison below.
        if (code != null) {
            for (ParkingRechargeOrderStatus t : values()) {
                if (t.code == code) {
                    return t;
                }
            }
        }
        return null;
    }
}
