package com.taltevo.rest.flow;

public class ListSelectUsersCommand {

    private Long flowCaseId;
    private Byte flowEntityType;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setFlowEntityType(Byte flowEntityType) {
        this.flowEntityType = flowEntityType;
    }
}
