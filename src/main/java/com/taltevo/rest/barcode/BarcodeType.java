/*
 * A single-constant enum that maps code 0 to BIZ. fromCode scans values(), so fromCode((byte)0)
 * gives BIZ, and any other code or null gives null.
 */
package com.taltevo.rest.barcode;

public enum BarcodeType {
    BIZ((byte)0);

    private Byte code;

    private BarcodeType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static BarcodeType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (BarcodeType t : BarcodeType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
