/*
 * Date field kinds DATE, DATETIME and TIME, with byte codes 0, 1 and 2.
 */
package com.taltevo.officeauto.rest.general_approval;

public enum GeneralFormDateType {
    DATE((byte) 0), DATETIME((byte) 1), TIME((byte) 2);

    private byte code;

    GeneralFormDateType(byte code) {
        this.code = code;
    }

    public static GeneralFormDateType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormDateType item : GeneralFormDateType.values()) {
            // The Byte argument unboxes for ==, so this compares values: fromCode((byte) 1)
            // returns DATETIME, and 3 returns null.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
