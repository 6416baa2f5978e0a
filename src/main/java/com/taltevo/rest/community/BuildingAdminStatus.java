/*
 * Pairs three admin states with Byte codes 0, 1 and 2; fromCode maps a code back, giving null for
 * null or any unknown value.
 */
package com.taltevo.rest.community;

public enum BuildingAdminStatus {
    INACTIVE((byte)0),
    CONFIRMING((byte)1),
    ACTIVE((byte)2);

    private Byte code;

    private BuildingAdminStatus(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static BuildingAdminStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }

        // The switch unboxes the Byte, so without the null check above it would throw.
        switch (code) {
            case 0:
                return BuildingAdminStatus.INACTIVE;
            case 1:
                return BuildingAdminStatus.CONFIRMING;
            case 2:
                return BuildingAdminStatus.ACTIVE;
            default:
                return null;
        }
    }
}
