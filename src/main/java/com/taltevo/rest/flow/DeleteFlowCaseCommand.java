/*
 * Carries the id of the flow case to delete; it can only be set.
 */
package com.taltevo.rest.flow;

public class DeleteFlowCaseCommand {

    private Long flowCaseId;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
