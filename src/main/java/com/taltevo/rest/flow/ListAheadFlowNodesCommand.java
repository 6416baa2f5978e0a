/*
 * Request payload that places a node within a flow: a case id, the flow's main id and version, the
 * current node id, and a module id and type. Every field is boxed and starts as null until its
 * setter runs.
 */
package com.taltevo.rest.flow;

public class ListAheadFlowNodesCommand {

    private Long flowCaseId;
    private Long flowMainId;
    /**
     * The version is held as a String, unlike the Long ids beside it.
     */
    private String flowVersion;
    private Long currentNodeId;
    private Long moduleId;
    private Byte moduleType;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setFlowMainId(Long flowMainId) {
        this.flowMainId = flowMainId;
    }

    public void setFlowVersion(String flowVersion) {
        this.flowVersion = flowVersion;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }
}
