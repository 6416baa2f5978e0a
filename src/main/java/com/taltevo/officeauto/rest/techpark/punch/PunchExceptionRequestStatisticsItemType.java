/*
 * Lists the kinds of exception-request statistics items, each with a byte code set once in its
 * constructor; ASK_FOR_LEAVE, code 0, is the only constant.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchExceptionRequestStatisticsItemType {
    ASK_FOR_LEAVE((byte) 0);

    private byte code;

    PunchExceptionRequestStatisticsItemType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
