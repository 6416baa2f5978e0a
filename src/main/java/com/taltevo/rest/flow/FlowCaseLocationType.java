/*
 * Enumerates two location types whose codes spell their constant names, and fromCode maps a code
 * string back to its constant by a linear search.
 */
package com.taltevo.rest.flow;

public enum FlowCaseLocationType {
    PERSONAL_CENTER("PERSONAL_CENTER"),
    TASK_MANAGEMENT("TASK_MANAGEMENT");

    private String code;

    private FlowCaseLocationType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static FlowCaseLocationType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FlowCaseLocationType t : FlowCaseLocationType.values()) {
            // The match is exact, so "PERSONAL_CENTER" finds its constant while "personal_center"
            // gives null; unlike valueOf, an unknown name returns null and throws nothing.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
