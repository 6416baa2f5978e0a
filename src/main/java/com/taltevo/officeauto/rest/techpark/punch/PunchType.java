/*
 * Lists the punch types, each with a byte code from 0 to 8, and looks up the constant for a given
 * code.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchType {
    FINISH((byte) 0), OFF_DUTY((byte) 1), ON_DUTY((byte) 2), NOT_WORKTIME((byte) 3), OVERTIME_ON_DUTY((byte) 4), OVERTIME_OFF_DUTY((byte) 5), GO_OUT((byte) 6), MEIPAIBAN((byte) 7), NOT_WORKDAY((byte) 8);

    private byte code;

    PunchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constant whose code matches the argument; for example, 2 gives ON_DUTY. A null
     * argument, or any code outside 0 to 8, gives null.
     */
    public static PunchType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (PunchType item : PunchType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
