/*
 * Pairs two area states with Byte codes 0 and 2; fromCode maps a code back by scanning the
 * constants.
 */
package com.taltevo.rest.community;

public enum BuildingAreaStatus {
    INACTIVE((byte)0),
    ACTIVE((byte)2);

    private Byte code;

    private BuildingAreaStatus(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static BuildingAreaStatus fromCode(Byte code) {
        if (code != null) {
            for (BuildingAreaStatus val : BuildingAreaStatus.values()) {
                // Compares primitive byte values, not Byte references; a code of 1, any other
                // unlisted code, or null falls through to null.
                if (val.code.byteValue() == code.byteValue()) {
                    return val;
                }
            }
        }
        return null;
    }
}
