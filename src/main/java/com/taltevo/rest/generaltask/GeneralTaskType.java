/*
 * Two kinds of task, FLOW_CASE as 0 and CUSTOM as 1, with a lookup from the byte code.
 */
package com.taltevo.rest.generaltask;

public enum GeneralTaskType {
    FLOW_CASE((byte)0),
    CUSTOM((byte)1);

    /**
     * Compared with equals in fromCode, so a Byte of 1 from any source finds CUSTOM.
     */
    private Byte code;

    private GeneralTaskType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static GeneralTaskType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GeneralTaskType t : GeneralTaskType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
