/*
 * Enum of field content kinds FILE, IMAGE and TEXT, each with a code equal to its constant name.
 */
package com.taltevo.rest.user;

public enum FieldContentType {
    FILE("FILE"), IMAGE("IMAGE"), TEXT("TEXT");

    private String code;

    FieldContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matching is case-sensitive and exact, so "image" gives null just as null does. Callers must
     * handle a missing type.
     */
    public static FieldContentType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FieldContentType item : FieldContentType.values()) {
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
