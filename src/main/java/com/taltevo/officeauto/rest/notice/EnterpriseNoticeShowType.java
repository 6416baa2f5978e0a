/*
 * Maps the notice display mode, SHOW at 0 or PREVIEW at 1, to and from its byte code.
 */
package com.taltevo.officeauto.rest.notice;

public enum EnterpriseNoticeShowType {
    SHOW((byte)0), PREVIEW((byte)1);

    private byte code;

    EnterpriseNoticeShowType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null short-circuits to null; otherwise each constant is checked in turn, so an unknown code
     * such as 7 also returns null.
     */
    public static EnterpriseNoticeShowType fromCode(Byte code) {
        if (code == null)
            return null;
        for (EnterpriseNoticeShowType showType : EnterpriseNoticeShowType.values()) {
            if (showType.code == code) {
                return showType;
            }
        }
        return null;
    }
}
