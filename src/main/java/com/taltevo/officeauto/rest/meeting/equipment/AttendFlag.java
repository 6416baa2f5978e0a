/*
 * Two-state attendance flag, each constant holding a byte code and a Chinese description.
 * fromStatus turns a stored Byte back into the constant.
 */
package com.taltevo.officeauto.rest.meeting.equipment;

import com.taltevo.util.StringHelper;

public enum  AttendFlag {
    YES((byte)1, "确定出席"), NO((byte)0, "尚未确认");

    private byte code;
    private String description;

    AttendFlag(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    public byte getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Compares unboxed byte values, so Byte 1 maps to YES and 0 to NO. Null or any other value
     * returns null.
     */
    public static AttendFlag fromStatus(Byte status) {
        if(status != null) {
            for(AttendFlag r : AttendFlag.values()) {
                if(r.getCode() == status.byteValue()) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Returns JSON instead of the constant name; call name() where the plain name is needed.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
