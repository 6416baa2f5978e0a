/*
 * Request payload that pairs a button id with a flow user type.
 */
package com.taltevo.rest.flow;

public class ListButtonProcessorSelectionsCommand {

    private Long buttonId;
    /**
     * A plain String. FlowUserType.getCode() yields matching values, and FlowUserType.fromCode
     * maps them back to constants.
     */
    private String flowUserType;

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }
}
