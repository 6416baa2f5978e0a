package com.taltevo.rest.flow;

public enum FlowStepType {
    NO_STEP((byte) 0), ABSORT_STEP((byte) 1), REJECT_STEP((byte) 2), APPROVE_STEP((byte) 3), SUSPEND_STEP((byte) 4), ABORT_SUSPEND_STEP((byte) 5), REMINDER_STEP((byte) 6), SUPERVISE((byte) 7), TRANSFER_STEP((byte) 8), START_STEP((byte) 9), COMMENT_STEP((byte) 10), END_STEP((byte) 11), EDIT_FORM((byte) 12), CREATE_SUPERVISOR((byte) 13);

    private Byte code;

    FlowStepType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
