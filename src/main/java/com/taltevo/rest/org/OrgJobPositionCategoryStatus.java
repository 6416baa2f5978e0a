/*
 * Job position category state stored as a Byte: 0 is INACTIVE and 1 is ACTIVE.
 */
package com.taltevo.rest.org;

public enum OrgJobPositionCategoryStatus {
    INACTIVE((byte)0), ACTIVE((byte)1);

    private Byte code;

    private OrgJobPositionCategoryStatus(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Scans the constants for a code equal to the argument; a null input, or any value other than
     * 0 or 1, returns null.
     */
    public static OrgJobPositionCategoryStatus fromCode (Byte code) {
        if(code == null) return null;

        OrgJobPositionCategoryStatus[] values = OrgJobPositionCategoryStatus.values();
        for(int i = 0; i < values.length; i++) {
            if(values[i].getCode() == code) return values[i];
        }

        return null;
    }
}
