package com.taltevo.rest.flow;

public class ListSelectUsersCommand {

    private Long flowCaseId;
    private String flowEntityType;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setFlowEntityType(String flowEntityType) {
        this.flowEntityType = flowEntityType;
    }
}
