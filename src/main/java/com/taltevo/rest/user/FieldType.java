/*
 * Enum of value types NUMBER, DECIMAL, STRING and DATETIME, whose codes equal their names, with a
 * lookup from code.
 */
package com.taltevo.rest.user;

public enum FieldType {
    NUMBER("NUMBER"), DECIMAL("DECIMAL"), STRING("STRING"), DATETIME("DATETIME");

    private String code;

    FieldType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans values() on every call. Null input gives null, and so does unmatched text such as
     * "Number", because case matters.
     */
    public static FieldType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FieldType item : FieldType.values()) {
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
