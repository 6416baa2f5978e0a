/*
 * Active state of a punch swap record, with codes 1 and 2.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchExchangeStatus {
    INACTIVE((byte)1),
    ACTIVE((byte)2);

    private byte code;

    PunchExchangeStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * No constant has code 0, so fromCode((byte)0) returns null, just as a null input does.
     */
    public static PunchExchangeStatus fromCode(Byte code){
        if(null == code){
            return null;
        }

        for(PunchExchangeStatus status : PunchExchangeStatus.values()){
            if(status.code == code.byteValue()){
                return status;
            }
        }

        return null;
    }
}
