/*
 * Request for the materials of a flow case, narrowed to one flow node; it has setters only.
 */
package com.taltevo.rest.device_management;

public class ListMaterialsByFlowCaseIdCommand {

    private Long flowCaseId;
    private Long flowNodeId;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }
}
