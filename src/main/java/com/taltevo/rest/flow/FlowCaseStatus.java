/*
 * Enumerates five flow case statuses with Byte codes 0 to 4, used to decode the Byte status fields
 * of the flow case DTOs.
 */
package com.taltevo.rest.flow;

public enum FlowCaseStatus {
    ABSORTED((byte)0),
    FINISHED((byte)1),
    INVALID((byte)2),
    PROCESS((byte)3),
    SUSPEND((byte)4);

    private Byte code;

    private FlowCaseStatus(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static FlowCaseStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (FlowCaseStatus t : FlowCaseStatus.values()) {
            // Each code happens to equal the ordinal, so 2 is INVALID, but the lookup goes by
            // code; reordering the constants therefore keeps stored values mapping to the same
            // status.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
