/*
 * Names the two photo upload methods, USER as 0 and ADMIN as 1, and provides a lookup by code.
 */
package com.taltevo.aclink.rest.aclink.face;

public enum PhotoUploadMethodType {
    USER(0), ADMIN(1);

    private Byte code;
    /**
     * The constants are declared with int literals and narrowed here with byteValue, so a code
     * must stay within -128 to 127 or it wraps.
     */
    PhotoUploadMethodType(Integer v) {
        this.code = v.byteValue();
    }

    public static PhotoUploadMethodType fromCode(Byte code) {
        for (PhotoUploadMethodType puct : PhotoUploadMethodType.values()) {
            if (puct.code.equals(code)) {
                return puct;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }

}
