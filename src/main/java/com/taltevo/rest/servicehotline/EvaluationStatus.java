/*
 * Assigns the byte codes 0, 1 and 2 to three constants; this enum has no reverse lookup.
 */
package com.taltevo.rest.servicehotline;

public enum EvaluationStatus {
    SATISFACTION((byte) 0), NOT_SATISFACTION((byte) 1), NO((byte) 2);

    private byte code;

    EvaluationStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
