/*
 * Maps UNDO and DONE to byte codes 0 and 1, read through getCode.
 */
package com.taltevo.rest.remind.constants;

public enum RemindStatus {
    UNDO((byte) 0), DONE((byte) 1);

    private byte code;

    RemindStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
