/*
 * Enumerates four search types with Byte codes 0 to 3, and fromCode maps a code back by a linear
 * search.
 */
package com.taltevo.rest.flow;

public enum FlowCaseSearchType {
    APPLIER((byte)0),
    DONE_LIST((byte)1),
    SUPERVISOR((byte)2),
    TODO_LIST((byte)3);

    private Byte code;

    private FlowCaseSearchType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static FlowCaseSearchType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (FlowCaseSearchType t : FlowCaseSearchType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
