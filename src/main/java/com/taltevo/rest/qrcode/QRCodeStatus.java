/*
 * Maps status byte codes to named constants and back; only code 0, INACTIVE, is defined.
 */
package com.taltevo.rest.qrcode;

public enum QRCodeStatus {
    INACTIVE((byte)0);

    private Byte code;

    private QRCodeStatus(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static QRCodeStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // Byte.equals compares values, not references: fromCode((byte)0) returns INACTIVE, and any
        // other code falls through to null.
        for (QRCodeStatus t : QRCodeStatus.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
