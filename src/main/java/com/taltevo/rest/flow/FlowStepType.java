package com.taltevo.rest.flow;

public enum FlowStepType {
    NO_STEP("NO_STEP"), ABSORT_STEP("ABSORT_STEP"), REJECT_STEP("REJECT_STEP"), APPROVE_STEP("APPROVE_STEP"), SUSPEND_STEP("SUSPEND_STEP"), ABORT_SUSPEND_STEP("ABORT_SUSPEND_STEP");

    private String code;

    FlowStepType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
