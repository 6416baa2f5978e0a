/*
 * DAY and WEEK coded 0 and 1.
 */
package com.taltevo.officeauto.rest.workReport;

public enum MonthTimeType {
    DAY((byte) 0), WEEK((byte) 1);

    private byte code;

    private MonthTimeType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Unboxes b to compare it with each primitive code; null, or any code above 1, returns null.
     */
    public static MonthTimeType fromCode(Byte b) {
        if (b == null)
            return null;
        for (MonthTimeType m : values()) {
            if (m.getCode() == b)
                return m;
        }
        return null;
    }
}
