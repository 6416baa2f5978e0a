/*
 * Ties each way a user can relate to a task to a byte code from 0 to 3, with a lookup back from a
 * code.
 */
package com.taltevo.rest.generaltask;

public enum GeneralTaskRelationType {
    APPLY((byte)0),
    DONE_LIST((byte)1),
    TODO_LIST((byte)2),
    CARBON_COPY((byte)3);

    private Byte code;

    private GeneralTaskRelationType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static GeneralTaskRelationType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GeneralTaskRelationType t : GeneralTaskRelationType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
