/*
 * Defines alarm handling states keyed by signed byte codes, with a lookup from a code back to its
 * constant.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public enum AnjufangAlarmStatus {
    /**
     * The codes do not follow declaration order: WHOLE is 2, UNHANDLE 1, DEALED 0, and the
     * negative codes mark ABORT and DEALING.
     */
    UNHANDLE((byte)1), DEALED((byte)0), ABORT((byte)-1), DEALING((byte)-2), WHOLE((byte)2);

    Byte code;
    AnjufangAlarmStatus(Byte code) {
        this.code = code;
    }

    /**
     * Returns null for a null or unmatched code.
     */
    public static AnjufangAlarmStatus fromCode(Byte code) {
        for (AnjufangAlarmStatus as : AnjufangAlarmStatus.values()) {
            if (as.code.equals(code)) {
                return as;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }
}
