/*
 * Read state of a work report, with UNREAD as 0 and READ as 1.
 */
package com.taltevo.officeauto.rest.workReport;

public enum WorkReportReadStatus {
    UNREAD((byte) 0), READ((byte) 1);

    private byte code;

    private WorkReportReadStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * code is unboxed against the primitive field, so values are compared directly; the outer null
     * check skips the loop, and null or an unknown code returns null.
     */
    public static WorkReportReadStatus fromCode(Byte code) {
        if (code != null) {
            for (WorkReportReadStatus status : values()) {
                if (code == status.code) {
                    return status;
                }
            }
        }
        return null;
    }

}
