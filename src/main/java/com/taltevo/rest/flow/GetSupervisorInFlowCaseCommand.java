/*
 * Request payload that carries one flow case id, filled through its setter.
 */
package com.taltevo.rest.flow;

public class GetSupervisorInFlowCaseCommand {

    private Long flowCaseId;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
