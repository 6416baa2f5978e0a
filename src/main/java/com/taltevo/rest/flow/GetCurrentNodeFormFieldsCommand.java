/*
 * Request payload that names a flow case and a flow button by id. Both fields start as null until
 * their setters run.
 */
package com.taltevo.rest.flow;

public class GetCurrentNodeFormFieldsCommand {

    private Long flowCaseId;
    private Long flowButtonId;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setFlowButtonId(Long flowButtonId) {
        this.flowButtonId = flowButtonId;
    }
}
