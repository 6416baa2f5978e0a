/*
 * Distinguishes a swap (1) from a swap-back (2) in byte form.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchExchangeType {
    EXCHANGE((byte)1),
    BACK((byte)2);

    private byte code;

    PunchExchangeType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Codes start at 1, so 0, any value above 2, and null all yield null.
     */
    public static PunchExchangeType fromCode(Byte code){
        if(null == code){
            return null;
        }

        for(PunchExchangeType type : PunchExchangeType.values()){
            if(type.code == code.byteValue()){
                return type;
            }
        }

        return null;
    }
}
