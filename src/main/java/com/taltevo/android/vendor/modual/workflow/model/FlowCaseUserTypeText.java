/*
 * Maps each FlowUserType that the role picker knows to its label; fromType falls back to NO_USER.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.rest.flow.FlowUserType;

/**
 * The label of the role under which the user looks at a flow case.
 */
public enum FlowCaseUserTypeText {
    APPLIER(FlowUserType.APPLIER, "As applicant"),
    PROCESSOR(FlowUserType.PROCESSOR, "As processor"),
    SUPERVISOR(FlowUserType.SUPERVISOR, "As supervisor"),
    NO_USER(FlowUserType.NO_USER, "");

    private final FlowUserType type;
    private final String text;

    FlowCaseUserTypeText(FlowUserType type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** The label of the role; NO_USER for an unknown one. */
    public static FlowCaseUserTypeText fromType(FlowUserType type) {
        // A linear scan with identity comparison, which is exact for enum constants:
        // fromType(SUPERVISOR) gives SUPERVISOR, while a null type or an unlisted one ends at
        // NO_USER.
        for (FlowCaseUserTypeText item : values()) {
            if (item.type == type) {
                return item;
            }
        }
        return NO_USER;
    }
}
