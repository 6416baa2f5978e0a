/*
 * Two recharge kinds, MONTHLY as 0 and TEMPORARY as 1; fromCode returns the matching constant, or
 * null for null and for any other code such as 2.
 */
package com.taltevo.parking.rest.parking;

public enum ParkingRechargeType {
    MONTHLY((byte) 0),
    TEMPORARY((byte) 1);

    private byte code;

    ParkingRechargeType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingRechargeType fromCode(Byte code) {
        if (code != null) {
            for (ParkingRechargeType t : values()) {
                if (t.code == code) {
                    return t;
                }
            }
        }
        return null;
    }
}
