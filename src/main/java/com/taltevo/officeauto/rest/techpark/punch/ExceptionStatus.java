/*
 * Byte codes that tell a normal record (0) from an exceptional one (1).
 */
package com.taltevo.officeauto.rest.techpark.punch;

/**
 * EXCEPTION is declared first, so ordinal() and getCode() disagree; store and compare the code,
 * not the ordinal.
 */
public enum ExceptionStatus {
    EXCEPTION((byte)1),
    NORMAL((byte)0);

    private byte code;

    private ExceptionStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null in, null out; 0 returns NORMAL and 1 returns EXCEPTION.
     */
    public static ExceptionStatus fromCode(Byte code){
        if(code == null){
            return null;
        }
        for (ExceptionStatus exceptionStatus: ExceptionStatus.values()){
            if(exceptionStatus.code == code.byteValue()){
                return exceptionStatus;
            }
        }
        return null;
    }

}
