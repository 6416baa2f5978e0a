/*
 * Device status filter with ALL, CONNECTED and OFFLINE coded 0 to 2, each with a Chinese label.
 */
package com.taltevo.aclink.rest.aclink.monitor;

public enum StatusType {
    ALL((byte) 0, "全部"), CONNECTED((byte) 1, "在线"), OFFLINE((byte) 2, "离线");

    private Byte code;
    private String description;

    StatusType(Byte code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * fromCode((byte) 1) returns CONNECTED, and unknown codes or null return null; unlike the
     * other monitor enums, this one has no fromDescription lookup.
     */
    public static StatusType fromCode(Byte code) {
        for (StatusType t : StatusType.values()) {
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
}
