/*
 * Job position states encoded as bytes 0 to 2, with WAITING_FOR_APPROVAL placed between INACTIVE
 * and ACTIVE.
 */
package com.taltevo.rest.org;

public enum OrgJobPositionStatus {

    INACTIVE((byte)0),
    WAITING_FOR_APPROVAL((byte)1),
    ACTIVE((byte)2);

    private byte code;

    private OrgJobPositionStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The Byte argument is unboxed to compare it with each primitive code, so 2 gives ACTIVE; a
     * null input or an out-of-range value such as 5 returns null.
     */
    public static OrgJobPositionStatus fromCode(Byte code) {
        if(code != null) {
            OrgJobPositionStatus[] values = OrgJobPositionStatus.values();
            for(int i = 0; i < values.length; i++) {
                if(values[i].getCode() == code) return values[i];
            }
        }

        return null;
    }
}
