/*
 * Request payload that carries a single flow case id, filled through its setter.
 */
package com.taltevo.rest.flow;

public class GetFlowCaseDetailByIdCommand {

    private Long flowCaseId;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
