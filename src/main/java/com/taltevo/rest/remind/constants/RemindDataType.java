/*
 * Pairs three remind data kinds with byte codes 0 to 2 and maps a code back to its constant
 * through fromCode.
 */
package com.taltevo.rest.remind.constants;

public enum RemindDataType {
    NORMAL_REMIND((byte) 0), REPEATED_REMIND((byte) 1), REPEATED_TO_NORMAL_REMIND((byte) 2);

    private byte code;

    RemindDataType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static RemindDataType fromCode(Byte code) {
        // The null check comes first because item.code == code unboxes the Byte, which would throw
        // on null.
        if (code == null) {
            return null;
        }
        for (RemindDataType item : RemindDataType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        // An unknown code, for example 5, also yields null, the same result as a null input.
        return null;
    }
}
