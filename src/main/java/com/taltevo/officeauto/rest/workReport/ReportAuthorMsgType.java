/*
 * Two-value byte code for when a report's author is notified, with fromCode turning a stored code
 * back into its constant.
 */
package com.taltevo.officeauto.rest.workReport;

/**
 * <ul>
 * <li>NO((byte)0): 实时通知</li>
 * <li>YES((byte)1): 次日第一次登录时通知</li>
 * </ul>
 */
public enum ReportAuthorMsgType {
    NO((byte) 0), YES((byte) 1);

    private byte code;

    ReportAuthorMsgType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * The null check comes first so that unboxing code in the comparison cannot throw; any code
     * other than 0 or 1 returns null.
     */
    public static ReportAuthorMsgType fromCode(Byte code) {
        if (code == null)
            return null;
        ReportAuthorMsgType[] values = ReportAuthorMsgType.values();
        for (ReportAuthorMsgType reportAuthorMsgType : values) {
            if (reportAuthorMsgType.getCode() == code)
                return reportAuthorMsgType;
        }
        return null;
    }

}
