/*
 * Maps region scope byte codes to constants and back; CITY, with code 0, is the only one.
 */
package com.taltevo.rest.region;

public enum RegionScope {
    CITY((byte)0);

    private Byte code;

    private RegionScope(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static RegionScope fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // Byte.equals matches by value: fromCode((byte)0) returns CITY, while (byte)1 finds no
        // match and returns null.
        for (RegionScope t : RegionScope.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
