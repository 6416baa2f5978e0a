package com.taltevo.rest.device_management;

import java.util.List;

/**
 * Request for materials on a flow case at a given flow node. It carries the lines as
 * MaterialsForFlowCaseDTO entries plus a free context string, and has setters only.
 */
public class RequestMaterialsForFlowCaseCommand {

    private Long flowCaseId;
    private Long flowNodeId;
    private List<MaterialsForFlowCaseDTO> materials;
    private String context;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setMaterials(List<MaterialsForFlowCaseDTO> materials) {
        this.materials = materials;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
