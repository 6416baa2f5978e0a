/*
 * Request payload that carries a flow case id, a list of supervisor users and a supervisor version
 * string.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class UpdateSupervisorInFlowCaseCommand {

    private Long flowCaseId;
    private List<FlowCaseUserDTO> supervisor;
    private String supervisorVersion;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * command.
     */
    public void setSupervisor(List<FlowCaseUserDTO> supervisor) {
        this.supervisor = supervisor;
    }

    public void setSupervisorVersion(String supervisorVersion) {
        this.supervisorVersion = supervisorVersion;
    }
}
