/*
 * Maps the bytes 0 and 1 to DISENABLED and ENABLED, with toString delegating to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.patrol.flow;

import com.taltevo.util.StringHelper;

public enum EnabledFlag {

    /** 废弃 */
    DISENABLED((byte)0),
    /** 启用 */
    ENABLED((byte)1);

    private byte code;

    EnabledFlag(byte code){
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constant whose code equals status, found by scanning values(). A null input or
     * any byte other than 0 and 1 gives null.
     */
    public static EnabledFlag fromStatus(Byte status) {
        if (status != null) {
            for (EnabledFlag enumStatus : EnabledFlag.values()) {
                if (status.byteValue() == enumStatus.getCode()) {
                    return enumStatus;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }



}
