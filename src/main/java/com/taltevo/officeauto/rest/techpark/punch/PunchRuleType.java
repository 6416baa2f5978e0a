/*
 * Maps punch rule kinds to byte codes and back again.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchRuleType {
    GUDING((byte) 0), PAIBAN((byte) 1);

    private byte code;

    PunchRuleType(byte code) {
        this.code = code;
    }

    /**
     * Scans every constant and returns the one whose code equals the unboxed argument. A null
     * input, or an unknown code such as 2, gives null.
     */
    public static PunchRuleType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (PunchRuleType item : PunchRuleType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
