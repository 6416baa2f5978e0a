/*
 * Time period choices for monitor queries: recent 7 days, recent 30 days and before 30 days, coded
 * 0 to 2, each with a Chinese label.
 */
package com.taltevo.aclink.rest.aclink.monitor;

public enum PeriodType {
    RECENT_7_DAYS((byte) 0, "近7天"), RECENT_30_DAYS((byte) 1, "近30天"), BEFORE_30_DAYS((byte) 2, "30天前");

    private Byte code;
    private String description;

    PeriodType(Byte code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Scans values(), so fromCode((byte) 2) returns BEFORE_30_DAYS, and any other code, including
     * null, returns null.
     */
    public static PeriodType fromCode(Byte code) {
        for (PeriodType t : PeriodType.values()) {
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
     * Matches the label exactly and returns its byte code. The RECENT_30_DAYS label gives 1, and
     * anything else gives null.
     */
    public static Byte fromDescription(String description) {
        for (PeriodType t : PeriodType.values()) {
            if (t.description.equals(description)) {
                return t.code;
            }
        }
        return null;
    }
}
