/*
 * Sort direction with ASC coded 0 and DESC coded 1, decoded by fromCode.
 */
package com.taltevo.rest.investmentAd;

public enum SortOrder {
    ASC((byte)0),
    DESC((byte)1);

    private byte code;

    SortOrder(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null or any other value, such as 2, returns null and leaves any default to the caller.
     */
    public static SortOrder fromCode(Byte code){
        if(code != null){
            for (SortOrder so:SortOrder.values()) {
                if(so.code == code){
                    return so;
                }
            }
        }
        return null;
    }
}
