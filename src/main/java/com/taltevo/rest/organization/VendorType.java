/*
 * Payment vendors whose codes equal their constant names. The code field is private with no
 * getter, so only fromCode reads it.
 */
package com.taltevo.rest.organization;

public enum VendorType {
    ZHI_FU_BAO("ZHI_FU_BAO"), WEI_XIN("WEI_XIN");

    private String code;

    VendorType(String code) {
        this.code = code;
    }

    public static VendorType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (VendorType item : VendorType.values()) {
            // The match is exact and case-sensitive; a null code has already been caught above.
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
