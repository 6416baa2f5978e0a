/*
 * Maps source byte codes to named constants and back; only code 0, INDEX, is defined.
 */
package com.taltevo.rest.qrcode;

public enum QRCodeSource {
    INDEX((byte)0);

    private Byte code;

    private QRCodeSource(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static QRCodeSource fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // A linear scan with Byte.equals, which compares values, so any Byte holding 0 returns
        // INDEX and (byte)1 returns null.
        for (QRCodeSource t : QRCodeSource.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
