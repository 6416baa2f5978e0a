/*
 * Monitor exception types, each with a byte code and a Chinese display label; a type can be looked
 * up by either one.
 */
package com.taltevo.aclink.rest.aclink.monitor;

public enum ExceptionType {
    ALL((byte) 0, "全部"), STRANGER((byte) 1, "陌生人"), CROWD((byte) 2, "人群聚集");

    private Byte code;
    private String description;

    ExceptionType(Byte code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * fromCode((byte) 1) returns STRANGER; unknown codes and null return null.
     */
    public static ExceptionType fromCode(Byte code) {
        for (ExceptionType t : ExceptionType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the byte code, not the constant. The label of CROWD gives 2, while a label that is
     * not an exact match, or null, gives null.
     */
    public static Byte fromDescription(String description) {
        for (ExceptionType t : ExceptionType.values()) {
            if (t.description.equals(description)) {
                return t.code;
            }
        }
        return null;
    }
}
