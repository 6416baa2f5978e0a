/*
 * Eight home functions keyed by byte codes 0 to 7, each matching the constant's declaration
 * position; fromCode maps a boxed code back and returns null for null or out-of-range codes.
 */
package com.taltevo.parking.rest.parking;

/** Park home functions; MONTH_RECHARGE, SEARCH_CAR and LOCK_CAR run consecutively (ParkMoreActivity indexes by them). */
public enum ParkingFunctionEnum {
    TEMP_FEE((byte) 0),
    MONTH_RECHARGE((byte) 1),
    SEARCH_CAR((byte) 2),
    LOCK_CAR((byte) 3),
    MONTH_CARD_APPLY((byte) 4),
    VIP_PARKING((byte) 5),
    INVOICE_APPLY((byte) 6),
    USER_NOTICE((byte) 7);

    private byte code;

    ParkingFunctionEnum(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingFunctionEnum fromCode(Byte code) {
        // Required because t.code == code unboxes the Byte and would throw on null.
        if (code != null) {
            for (ParkingFunctionEnum t : values()) {
                if (t.code == code) {
                    return t;
                }
            }
        }
        return null;
    }
}
