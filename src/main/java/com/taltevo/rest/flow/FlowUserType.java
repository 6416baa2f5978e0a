/*
 * Names the kinds of participant in a flow and gives each one a string code equal to its own
 * constant name. fromCode turns such a code back into a constant.
 */
package com.taltevo.rest.flow;

public enum FlowUserType {
    APPLIER("APPLIER"), PROCESSOR("PROCESSOR"), NO_USER("NO_USER"), SUPERVISOR("SUPERVISOR");

    private String code;

    FlowUserType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans values() in order and compares case-sensitively. A null or unmatched code gives null
     * where valueOf would throw, so fromCode("APPLIER") returns APPLIER and fromCode("applier")
     * returns null.
     */
    public static FlowUserType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FlowUserType item : FlowUserType.values()) {
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
