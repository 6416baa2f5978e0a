/*
 * Maps region status byte codes to constants and back; ACTIVE, with code 0, is the only constant.
 */
package com.taltevo.rest.region;

public enum RegionAdminStatus {
    ACTIVE((byte)0);

    private Byte code;

    private RegionAdminStatus(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static RegionAdminStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // Compares with Byte.equals, so fromCode((byte)0) yields ACTIVE and any other non-null
        // byte yields null.
        for (RegionAdminStatus t : RegionAdminStatus.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
