/*
 * Report period as a byte code, with DAY, WEEK and MONTH at 0, 1 and 2.
 */
package com.taltevo.officeauto.rest.workReport;

/**
 * <ul>
 * <li>DAY((byte)0):日报</li>
 * <li>WEEK((byte)1):周报</li>
 * <li>MONTH((byte)2):月报</li>
 * </ul>
 */
public enum WorkReportType {
    DAY((byte) 0), WEEK((byte) 1), MONTH((byte) 2);

    private byte code;

    private WorkReportType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Unboxes code once per constant to compare it with the primitive field; a null skips the
     * loop, and null or a code such as 3 yields null.
     */
    public static WorkReportType fromCode(Byte code) {
        if (code != null) {
            for (WorkReportType type : values()) {
                if (code == type.code) {
                    return type;
                }
            }
        }
        return null;
    }

}
