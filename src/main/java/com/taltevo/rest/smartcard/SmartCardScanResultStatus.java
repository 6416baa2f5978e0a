/*
 * Assigns the byte codes 0 to 3 to four constants in declaration order; there is no reverse
 * lookup.
 */
package com.taltevo.rest.smartcard;

public enum SmartCardScanResultStatus {
    ERROR((byte) 0), EXPIRED((byte) 1), WAITING((byte) 2), FINISH((byte) 3);

    private byte code;

    SmartCardScanResultStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
