/*
 * Maps each way of making a punch to a fixed Byte code: GO_OUT is 1, AUTO_PUNCH 2 and FACE_PUNCH
 * 3.
 */
package com.taltevo.officeauto.rest.techpark.punch;

/**
 * How a punch was made.
 */
public enum CreateType {
    GO_OUT((byte)1),
    AUTO_PUNCH((byte)2),
    FACE_PUNCH((byte)3);

    private Byte code;

    private CreateType(Byte code){
        this.code = code;
    }

    /**
     * No reverse lookup from code to constant exists; scan values() and compare with equals to map
     * a code back.
     */
    public Byte getCode() {
        return code;
    }
}
