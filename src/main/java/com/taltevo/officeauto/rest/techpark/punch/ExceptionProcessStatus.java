/*
 * Processing state of a punch exception, as byte codes 0, 1 and 2.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum ExceptionProcessStatus {
    INACTIVE((byte)0),
    WAITFOR((byte)1),
    ACTIVE((byte)2);

    private byte code;

    private ExceptionProcessStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The parameter is primitive, so there is no null case here; 1 gives WAITFOR, while any code
     * above 2 gives null.
     */
    public static ExceptionProcessStatus fromCode(byte code){
        for(ExceptionProcessStatus epStatus : ExceptionProcessStatus.values()){
            if(epStatus.code == code){
                return epStatus;
            }
        }
        return null;
    }
}
