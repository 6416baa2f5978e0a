/*
 * Maps VALID and OWNFEE to byte codes 0 and 1, read through getCode.
 */
package com.taltevo.rest.rentalv2;

public enum BillQueryStatus {
    VALID((byte) 0), OWNFEE((byte) 1);

    private byte code;

    BillQueryStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
