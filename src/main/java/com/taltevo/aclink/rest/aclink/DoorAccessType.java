/*
 * Maps each door access type to a fixed byte code and a display string that repeats the constant's
 * name, and turns a stored code back into its constant.
 */
package com.taltevo.aclink.rest.aclink;

public enum DoorAccessType {
    ZLACLINK_WIFI((byte) 0, "ZLACLINK_WIFI"),
    ZLACLINK_NOWIFI((byte) 1, "ZLACLINK_NOWIFI"),
    ACLINK_ZL_GROUP((byte) 2, "ACLINK_ZL_GROUP"),
    ZUOLIN_V3((byte) 3, "ZUOLIN_V3"),
    ZLACLINK_UNION((byte) 4, "ZLACLINK_UNION"),
    WEIGEN((byte) 5, "WEIGEN"),
    WEIGEN_UNION((byte) 6, "WEIGEN_UNION"),
    MOREDIAN((byte) 7, "MOREDIAN"),
    TEMP_AUTH_BLE((byte) 8, "TEMP_AUTH_BLE"),
    TEMP_AUTH_QRCODE((byte) 9, "TEMP_AUTH_QRCODE"),
    ZL_HARDWARE_TEMP_AUTHORIZATION((byte) 10, "ZL_HARDWARE_TEMP_AUTHORIZATION");

    private Byte code;
    private String displayName;

    DoorAccessType(Byte code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument, so fromCode((byte) 3) yields ZUOLIN_V3; an unknown code or null yields null.
     */
    public static DoorAccessType fromCode(Byte code) {
        for (DoorAccessType t : DoorAccessType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }
}
