/*
 * Visibility filter with byte codes: 0 shows, 1 hides and 3 selects all; no constant uses 2.
 */
package com.taltevo.rest.org;

public enum OrgVisibleFlag {

    SHOW((byte)0),
    HIDE((byte)1),
    ALL((byte)3);

    private byte code ;

    private OrgVisibleFlag(byte code) {
        this.code = code ;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Unboxes the argument for the comparison; a null input, 2, or any other unmapped value
     * returns null.
     */
    public static OrgVisibleFlag fromCode(Byte code) {
        if(code == null)
            return null ;

        OrgVisibleFlag[] values = OrgVisibleFlag.values() ;
        for(int i = 0 ; i < values.length; i++) {
            if(values[i].getCode() == code) {
                return values[i] ;
            }
        }

        return null ;
    }
}
