/*
 * Kinds of personnel move (promotion, transfer, other) stored as byte codes 0 to 2.
 */
package com.taltevo.rest.org;

public enum OrgTransferType {

    PROMOTE((byte)0),
    TRANSFER((byte)1),
    OTHER((byte)2);
    private Byte code;
    private OrgTransferType(byte code) {
        this.code = code;
    }
    /**
     * Unboxes the stored Byte to a primitive byte.
     */
    public byte getCode() {
        return this.code;
    }
    public static OrgTransferType fromCode(Byte code) {
        if(code != null) {
            OrgTransferType[] values = OrgTransferType.values();
            for(int i = 0; i < values.length; i++) {
                // Both sides are unboxed with byteValue, so the values are compared as numbers; 1
                // gives TRANSFER, and 3 falls through to null.
                if(code.byteValue() == values[i].code.byteValue()) {
                    return values[i];
                }
            }
        }
        return null;
    }
}
