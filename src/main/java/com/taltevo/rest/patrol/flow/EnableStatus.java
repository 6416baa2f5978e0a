/*
 * Maps a byte to one of two states, INACTIVE for 0 and ACTIVE for 2.
 */
package com.taltevo.rest.patrol.flow;

import com.taltevo.util.StringHelper;

public enum EnableStatus {
    INACTIVE((byte)0), ACTIVE((byte)2);
    private byte code;

    EnableStatus(byte code){
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Linear scan over values(). No constant has code 1, so fromStatus((byte)1) returns null, as
     * does a null status.
     */
    public static EnableStatus fromStatus(Byte status) {
        if (status != null) {
            for (EnableStatus enumStatus : EnableStatus.values()) {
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
