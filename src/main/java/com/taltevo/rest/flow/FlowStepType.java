/*
 * Enumerates fifteen flow step types whose String codes spell their constant names; fromCode maps
 * a code back by a linear search and returns null for null or an unknown code.
 */
package com.taltevo.rest.flow;

public enum FlowStepType {
    NO_STEP("NO_STEP"), ABSORT_STEP("ABSORT_STEP"), REJECT_STEP("REJECT_STEP"), APPROVE_STEP("APPROVE_STEP"), SUSPEND_STEP("SUSPEND_STEP"), ABORT_SUSPEND_STEP("ABORT_SUSPEND_STEP"), REMINDER_STEP("REMINDER_STEP"), SUPERVISE("SUPERVISE"), TRANSFER_STEP("TRANSFER_STEP"), START_STEP("START_STEP"), COMMENT_STEP("COMMENT_STEP"), END_STEP("END_STEP"), EDIT_FORM("EDIT_FORM"), CREATE_SUPERVISOR("CREATE_SUPERVISOR"), EVALUATE_STEP("EVALUATE_STEP");

    private String code;

    FlowStepType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static FlowStepType fromCode(String code) {
        // The early return on null keeps the equals call below from throwing.
        if (code == null) {
            return null;
        }
        for (FlowStepType item : FlowStepType.values()) {
            // Calling equals on the argument gives a case-sensitive match: "APPROVE_STEP" yields
            // APPROVE_STEP, and "approve_step" yields null.
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
