/*
 * A boolean held as a byte: FALSE is 0 and TRUE is 1, both stored as boxed Byte values.
 */
package com.taltevo.officeauto.rest.approval;

public enum TrueOrFalseFlag {
    FALSE((byte) 0), TRUE((byte) 1);

    private Byte code;

    TrueOrFalseFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
