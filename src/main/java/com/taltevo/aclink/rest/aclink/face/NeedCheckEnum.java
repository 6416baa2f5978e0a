/*
 * A two-state flag with byte codes 0 (NONEED) and 1 (NEED) that can be resolved from a code.
 */
package com.taltevo.aclink.rest.aclink.face;

public enum NeedCheckEnum {
    NONEED((byte)0), NEED((byte)1);

    private Byte code;
    NeedCheckEnum(Byte code) {
        this.code = code;
    }

    /**
     * A null code, or any code other than 0 and 1, gives null, so callers must handle a missing
     * value.
     */
    public static NeedCheckEnum fromCode(Byte code) {
        for (NeedCheckEnum nce : NeedCheckEnum.values()) {
            if (nce.code.equals(code)) {
                return nce;
            }
        }
        return null;

    }

    public Byte getCode() {
        return code;
    }
}
